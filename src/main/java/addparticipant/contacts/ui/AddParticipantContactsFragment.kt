/*
 * Shows a contact list from which the user picks a participant to add to a call, with a search
 * mode and Contacts/Recents tabs. bindViews wires the recycler, search bar and tabs once, and
 * every user action becomes a ContactsAction sent to the page view model. render maps each
 * ContactsState onto view visibility and the list submitted to the adapter. handleEffect forwards
 * call requests to the flow-wide participant view model. The adapter, layout manager, focus
 * listener and search job are shared through SearchBarBinder, which initRecycler and initSearchBar
 * fill and releaseResources clears.
 */
package addparticipant.contacts.ui

import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.calls.conference.ConferenceEffect
import app.chat.addCallDivider
import app.chat.hideKeyboard
import app.chat.showSnackbar
import app.contacts2.CallsScreenAction
import app.contacts2.ContactsAction
import app.contacts2.ContactsState
import app.listeners.clearListeners
import app.listeners.textChanges
import app.chat.search.SearchClickListener
import app.contacts.list2.ContactTransferAdapter
import app.contacts.list2.MultiClickListener
import addparticipant.contacts.ui.ContactsPageFragment as BaseUdfFragment
import app.udf.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.addparticipant.contacts.data.AddParticipantContactsViewModel
import uk.co.prilano.horizon.ui.screens.addparticipant.databinding.FragmentAddParticipantContactsBinding
import uk.co.prilano.horizon.ui.screens.addparticipant.shared.data.AddParticipantViewModel

/**
 * Contacts screen for adding a participant to a call.
 */
@AndroidEntryPoint
internal class AddParticipantContactsFragment :
    BaseUdfFragment<ContactsState, ContactsAction, CallsScreenAction>() {

    val viewBinding by viewBinding(FragmentAddParticipantContactsBinding::bind)

    private val contactsViewModel: AddParticipantContactsViewModel by viewModels()

    /**
     * Scoped to the call_add_participant_flow navigation graph, so every screen in that flow gets
     * the same instance; this is where call requests from this page go.
     */
    val participantViewModel: AddParticipantViewModel by hiltNavGraphViewModels(
        R.id.call_add_participant_flow
    )

    /**
     * Hands the base class the fragment-scoped contactsViewModel, so the base class and this
     * fragment send events to the same instance.
     */
    override val viewModel: AddParticipantContactsViewModel
        get() = contactsViewModel

    /**
     * initRecycler runs before bindObservers, so SearchBarBinder.sharedBinding exists before any
     * state arrives; render submits through safe calls, and a list submitted while it is null is
     * silently dropped.
     */
    override fun bindViews() {
        val binding = viewBinding
        val context = requireContext()

        initRecycler(binding, context)
        initSearchBar(binding)
        initTabBar(binding, context)
        bindObservers()
    }

    /**
     * Favorites are submitted first as a default, then the search or tab branch replaces them. If
     * neither tab flag is set outside search mode, the favorites stay shown.
     */
    override fun render(state: ContactsState) {
        // Get reference to the binding for easier access
        val binding = viewBinding
        val context = requireContext()

        // Recycler binding
        SearchBarBinder.sharedBinding?.submitList(state.favorites)
        // Example: inSearchMode true with an empty searchContacts hides the list, while any
        // non-search state keeps it visible.
        binding.listFavorites.isVisible = !(state.inSearchMode && state.searchContacts.isEmpty())
        binding.tabBar.isVisible = !state.inSearchMode

        // Search bar bindings
        if (state.inSearchMode) {
            // Update adapter
            SearchBarBinder.sharedBinding?.submitList(state.searchContacts)
            SearchBarBinder.setClearIcon(binding, state.searchQuery, context)
            // Change UI state
            binding.buttonCancel.isVisible = true
            binding.viewSearchBody.containerSearch.isVisible = true
            binding.textInformation.isVisible = false
            // The toolbar spinner follows isSearchLoading only while in search mode; outside it
            // the spinner keeps its last visibility.
            binding.toolbarView.loadingSearch.isVisible = state.isSearchLoading
            // Update the clear button state in the toolbar based on the search query
            SearchBarBinder.setClearIcon(binding, state.searchQuery, context)
            // Display states
            when (state.searchState) {
                // IDLE means no query has produced results yet, so the search prompt placeholder
                // is shown instead of the list.
                SearchState.IDLE -> SearchBarBinder.showEmptyState(
                    binding,
                    context,
                    R.string.search,
                    R.string.search_your_contacts,
                    R.drawable.ill_search
                )
                // Displays results for a query
                SearchState.SUCCESS -> {
                    // Results replace the placeholder body, so the body is hidden and the list
                    // shows searchContacts.
                    binding.viewSearchBody.root.isVisible = false
                    SearchBarBinder.sharedBinding?.submitList(state.searchContacts)
                }
                SearchState.EMPTY -> SearchBarBinder.showEmptyState(
                    binding,
                    context,
                    R.string.no_results,
                    R.string.search_empty_contacts,
                    R.drawable.ill_search_empty
                )
                SearchState.ERROR -> SearchBarBinder.showEmptyState(
                    binding,
                    context,
                    R.string.error_title,
                    R.string.error_subtitle,
                    R.drawable.ill_error
                )
            }
        } else {
            // Reset UI state
            binding.viewSearchBody.root.isVisible = false
            // Leaving search mode hides the cancel button, drops focus and empties the field, so
            // the next search starts blank.
            binding.buttonCancel.isVisible = false
            binding.toolbarView.editText.clearFocus()
            binding.viewSearchBody.containerSearch.isVisible = false
            binding.toolbarView.editText.setText("")

            // Update display for the active tab
            if (state.contactsTabSelected) {
                SearchBarBinder.sharedBinding?.submitList(state.favorites)
                // The empty-state text shows only when the favorites list is empty, with the
                // contacts-specific message.
                binding.textInformation.isVisible = state.favorites.isEmpty()
                binding.textInformation.text = context.getString(R.string.transfer_contacts_empty)
            } else if (state.recentsTabSelected) {
                SearchBarBinder.sharedBinding?.submitList(state.recents)
                // Same rule for recents, with its own empty message.
                binding.textInformation.isVisible = state.recents.isEmpty()
                binding.textInformation.text = context.getString(R.string.transfer_recents_empty)
            }
            // Update the clear button state in the toolbar based on the search query
            SearchBarBinder.setClearIcon(binding, state.searchQuery, context)
        }
    }

    /**
     * Nulls the adapter and every SearchBarBinder reference so nothing keeps the destroyed view's
     * objects alive.
     */
    override fun releaseResources() {
        val binding = viewBinding
        // Drop the RecyclerView adapter and layout manager references.
        binding.listFavorites.adapter = null
        SearchBarBinder.sharedBinding = null
        SearchBarBinder.layoutManager = null
        // Tear down the EditText listeners and the search collection job.
        val searchEdit = binding.toolbarView.editText
        searchEdit.clearListeners()
        searchEdit.onFocusChangeListener = null
        // The job is cancelled before its reference is cleared; clearing it first would leave the
        // text collection running with no way to stop it.
        SearchBarBinder.collectionJob?.cancel()
        SearchBarBinder.adapter = null
        SearchBarBinder.collectionJob = null
    }

    /**
     * Only three effect types are handled; every other CallsScreenAction is ignored.
     */
    override fun handleEffect(effect: CallsScreenAction) {
        when (effect) {
            is CallsScreenAction.OpenStartCallScreen -> {
                // The chosen contact and call1 are passed on to the nav-graph view model as a
                // CallScreenRequested event, not handled on this page.
                participantViewModel.onEvent(
                    ConferenceEffect.CallScreenRequested(
                        contact = effect.contact,
                        call1 = effect.call1
                    )
                )
            }

            // NoOp still closes the keyboard on the search field.
            CallsScreenAction.NoOp -> hideKeyboard(viewBinding.toolbarView.editText)

            is CallsScreenAction.ShowMessage -> {
                val message = getString(effect.messageResId)
                showSnackbar(message)
            }

            else -> {}
        }
    }

    /**
     * Each row tap becomes a ContactSelected event. The adapter and layout manager are kept in
     * SearchBarBinder so render and releaseResources can reach them.
     */
    private fun initRecycler(binding: FragmentAddParticipantContactsBinding, context: Context) {
        val listener = { contact: Contact ->
            viewModel.onEvent(ContactsAction.ContactSelected(contact))
        }
        // Creates the adapter and its associated layout manager
        SearchBarBinder.sharedBinding = ContactTransferAdapter(
            onItemClick = ContactCallbackWrapper(listener)
        )
        SearchBarBinder.layoutManager = LinearLayoutManager(context)
        binding.listFavorites.apply {
            adapter = SearchBarBinder.sharedBinding
            layoutManager = SearchBarBinder.layoutManager
            addCallDivider()
        }
    }

    /**
     * Focus on the search field sends LoadFavorites. Every emitted text becomes a
     * SearchQueryEntered event, collected in lifecycleScope.
     */
    private fun initSearchBar(binding: FragmentAddParticipantContactsBinding) {
        // Sets up the focus change listener for the search bar
        SearchBarBinder.adapter = FocusChangeListener { viewModel.onEvent(ContactsAction.LoadFavorites) }
        // User input in the search bar: observes typing
        val searchJob = binding.toolbarView.editText.textChanges()
            .onEach { query -> viewModel.onEvent(ContactsAction.SearchQueryEntered(query)) }
            .launchIn(lifecycleScope)
        // Stored so releaseResources can cancel the collection.
        SearchBarBinder.collectionJob = searchJob
        searchJob.start()
        // Focus is cleared before the listener is attached on the next line, so this call cannot
        // send a LoadFavorites event.
        binding.toolbarView.editText.clearFocus()
        binding.toolbarView.editText.onFocusChangeListener = SearchBarBinder.adapter
        // Cancel button
        binding.buttonCancel.setOnClickListener(
            SettingsClickListener { viewModel.onEvent(ContactsAction.CloseSearch) }
        )
        // Close button in the search bar
        val clearListener = { viewModel.onEvent(ContactsAction.ClearSearch) }
        // The clear button sends ClearSearch, while the cancel button above sends CloseSearch.
        binding.toolbarView.buttonCloseSearch.setOnClickListener(
            MultiClickListener(binding, clearListener)
        )
    }

    /**
     * The My Contacts tab sends OpenSearch and the Recents tab sends Refresh. Each listener also
     * gets the binding and context.
     */
    private fun initTabBar(binding: FragmentAddParticipantContactsBinding, context: Context) {
        // Sets up the tab selection listener for both Contacts and Recents tabs
        binding.textMyContactsTab.setOnClickListener(
            TabSelectedClickListener({ viewModel.onEvent(ContactsAction.OpenSearch) }, binding, context)
        )
        binding.textRecentTab.setOnClickListener(
            SearchClickListener({ viewModel.onEvent(ContactsAction.Refresh) }, binding, context)
        )
    }

    private fun bindObservers() {
        // State and effects are observed in separate coroutines so neither blocks the other. Both
        // run in the fragment's lifecycleScope and end when that lifecycle is destroyed.
        lifecycleScope.launch { ParentStateObserver(viewModel) }
        lifecycleScope.launch { ParentEffectsObserver(viewModel) }
    }

    /** Runs the parent state observer for this page, whose [viewModel] it feeds. */
    private suspend operator fun ParentStateObserver.invoke(viewModel: AddParticipantContactsViewModel) =
        observe(this@AddParticipantContactsFragment)

    /** Runs the parent effects observer for this page. */
    private suspend operator fun ParentEffectsObserver.invoke(viewModel: AddParticipantContactsViewModel) =
        observe(this@AddParticipantContactsFragment)

    companion object
}
