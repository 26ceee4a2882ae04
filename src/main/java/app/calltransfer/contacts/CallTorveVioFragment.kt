/*
 * Shows a contact picker for call transfer, with favourites and recents tabs and a search mode,
 * all driven by ContactsState from the fragment's own view model. The views only forward user
 * actions as ContactsEvent objects. render redraws the list, tabs and search body from each new
 * state, and handleEffect reacts to one-off ContactsEffect values. A chosen contact reaches the
 * wider transfer flow through a second view model shared across the call_transfer_flow navigation
 * graph. setupViews creates the adapter, listeners and text-change job that clearViews later
 * releases, so the two must stay paired.
 */
package app.calltransfer.contacts

import app.contacts.list2.ContactTransferAdapter
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.FragmentCallTransferContactsBinding
import contactslist.ContactsEffect
import contactslist.ContactsEvent
import contactslist.ContactsState
import contactslist.SearchState
import dagger.hilt.android.AndroidEntryPoint
import app.udf.viewBinding
import app.chat.addCallDivider
import app.chat.hideKeyboard
import app.chat.showSnackbar
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.listeners.clearListeners
import app.listeners.textChanges
import app.call.ui2.CallAction
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.transfer.contacts.data.CallTorveVioViewModel
import uk.co.prilano.horizon.ui.screens.transfer.shared.data.CallTransferViewModel

@AndroidEntryPoint
class CallTorveVioFragment : BaseFragment<ContactsState, ContactsEffect>() {

    companion object {}

    /**
     * Scoped to this fragment, so its state lasts only as long as this screen.
     */
    override val viewModel: CallTorveVioViewModel by viewModels()

    /**
     * Shared by every destination in the call_transfer_flow graph; handleEffect passes the
     * selected contact and ongoing call to it.
     */
    val transferViewModel by hiltNavGraphViewModels<CallTransferViewModel>(R.id.call_transfer_flow)

    private val viewBinding by viewBinding(FragmentCallTransferContactsBinding::bind)

    /**
     * An empty query shows the search icon and any typed text shows a close icon, so "" gives
     * ic_search and "ann" gives ic_close.
     */
    private fun updateSearchIcon(query: String) {
        if (query.isEmpty()) {
            viewBinding.toolbarView.buttonCloseSearch.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_search))
        } else {
            viewBinding.toolbarView.buttonCloseSearch.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close))
        }
    }

    /**
     * Fills the search body's title, subtitle and picture from resources, then makes the body
     * visible; render uses it for every search state except RESULTS.
     */
    private fun showMessage(
        @StringRes titleRes: Int,
        @StringRes subtitleRes: Int,
        @DrawableRes imageRes: Int
    ) {
        viewBinding.viewSearchBody.titleText.text = requireContext().getString(titleRes)
        viewBinding.viewSearchBody.subtitleText.text = requireContext().getString(subtitleRes)
        viewBinding.viewSearchBody.infoImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), imageRes))
        viewBinding.viewSearchBody.root.isVisible = true
    }

    /**
     * These are nullable fields so that clearViews can drop them, leaving the fragment holding no
     * view-bound objects after its views are gone.
     */
    private var adapter: ContactTransferAdapter? = null

    private var layoutManager: LinearLayoutManager? = null

    private var textWatcher: Job? = null

    private var focusListener: View.OnFocusChangeListener? = null

    override fun setupViews() {
        val context = requireContext()
        viewBinding.run {

            // Each tapped contact becomes a ContactSelectedEvent, and the view model answers with
            // effects that handleEffect processes.
            adapter = ContactTransferAdapter(
                onItemClick = { viewModel.onEvent(ContactsEvent.ContactSelectedEvent(it)) },
            )
            layoutManager = LinearLayoutManager(context)

            listFavorites.adapter = adapter
            listFavorites.layoutManager = layoutManager
            listFavorites.addCallDivider()

            // Any focus change on the search field, gained or lost, sends BackClickedEvent,
            // because the listener ignores both of its arguments.
            focusListener = View.OnFocusChangeListener { _, _ ->
                viewModel.onEvent(ContactsEvent.BackClickedEvent)
            }

            // Each change to the search text is sent as a query string. The job runs in
            // lifecycleScope and is cancelled in clearViews.
            textWatcher = toolbarView.editText.textChanges()
                .onEach { text -> viewModel.onEvent(ContactsEvent.SearchQueryEnteredEvent(text.toString())) }
                .launchIn(lifecycleScope)
            textWatcher?.start()

            // Focus is cleared before the listener is attached, so this call cannot trigger it.
            toolbarView.editText.clearFocus()
            toolbarView.editText.onFocusChangeListener = focusListener

            buttonCancel.setOnClickListener {
                viewModel.onEvent(ContactsEvent.NoOpEvent)
            }

            toolbarView.buttonCloseSearch.setOnClickListener {
                viewModel.onEvent(ContactsEvent.RefreshEvent)
            }

            textMyContactsTab.setOnClickListener {
                viewModel.onEvent(ContactsEvent.CloseSearchEvent)
            }

            textRecentTab.setOnClickListener {
                viewModel.onEvent(ContactsEvent.OpenSearchEvent)
            }

            // Starts two separate coroutines in lifecycleScope, each given this fragment.
            lifecycleScope.launch { ParentStateObserver(this@CallTorveVioFragment).observe() }
            lifecycleScope.launch { ParentEffectsObserver(this@CallTorveVioFragment).observe() }
        }
    }

    /**
     * Undoes setupViews. It detaches the adapter from the list before nulling it, removes the text
     * and focus listeners, and cancels the query job so no further search events are sent.
     */
    override fun clearViews() {
        viewBinding.run {
            listFavorites.adapter = null
            adapter = null
            layoutManager = null

            toolbarView.editText.clearListeners()
            toolbarView.editText.onFocusChangeListener = null

            textWatcher?.cancel()
            focusListener = null
            textWatcher = null
        }
    }

    override fun render(state: ContactsState) {
        viewBinding.run {

            adapter?.submitList(state.favorites)

            // The list is hidden only in search mode with no results. Outside search it is
            // visible; in search with 0 contacts it is hidden; in search with 2 contacts it is
            // visible.
            listFavorites.isVisible = state.isInSearchMode.not() || state.searchContacts.isEmpty().not()

            tabBar.isVisible = state.isInSearchMode.not()

            // In search mode the list shows searchContacts instead of favorites, the tab bar is
            // hidden, and the search body's content follows searchState.
            if (state.isInSearchMode) {

                adapter?.submitList(state.searchContacts)

                updateSearchIcon(state.searchQuery)

                buttonCancel.isVisible = true

                viewSearchBody.containerSearch.isVisible = true

                textInformation.isVisible = false

                toolbarView.loadingSearch.isVisible = state.isSearchLoading

                updateSearchIcon(state.searchQuery)

                // SEARCH, EMPTY and ERROR each show a message with their own text and picture,
                // while RESULTS hides the message and shows the found contacts.
                when (state.searchState) {
                    SearchState.SEARCH -> {
                        showMessage(
                            R.string.search,
                            R.string.search_your_contacts,
                            R.drawable.ill_search
                        )
                    }

                    SearchState.RESULTS -> {

                        viewSearchBody.root.isVisible = false

                        adapter?.submitList(state.searchContacts)
                    }

                    SearchState.EMPTY -> {
                        showMessage(
                            R.string.no_results,
                            R.string.search_empty_contacts,
                            R.drawable.ill_search_empty
                        )
                    }

                    SearchState.ERROR -> {
                        showMessage(
                            R.string.error_title,
                            R.string.error_subtitle,
                            R.drawable.ill_error
                        )
                    }
                }

            } else {

                viewSearchBody.root.isVisible = false

                buttonCancel.isVisible = false

                // Leaving search mode clears focus and empties the field, so the next search
                // starts from a blank query.
                toolbarView.editText.clearFocus()

                viewSearchBody.containerSearch.isVisible = false

                toolbarView.editText.setText("")

                // If neither tab flag is set, the list keeps the favorites submitted at the top of
                // render, and textInformation keeps its previous text and visibility.
                if (state.contactsTabSelected) {

                    adapter?.submitList(state.favorites)

                    // The empty-list notice appears only when the selected tab's list has no
                    // items.
                    textInformation.isVisible = state.favorites.isEmpty()

                    textInformation.text = requireContext().getString(
                        R.string.transfer_contacts_empty
                    )

                } else if (state.recentsTabSelected) {

                    adapter?.submitList(state.recents)

                    textInformation.isVisible = state.recents.isEmpty()

                    textInformation.text = requireContext().getString(
                        R.string.transfer_recents_empty
                    )
                }

                updateSearchIcon(state.searchQuery)
            }
        }
    }

    /**
     * Each effect is handled once. A selected contact goes to the shared transfer view model,
     * NoOpEffect only hides the keyboard, and a message effect becomes a snackbar built from its
     * string resource.
     */
    override fun handleEffect(effect: ContactsEffect) {
        when (effect) {
            is ContactsEffect.OpenStartCallScreenEffect -> {
                transferViewModel.onEvent(
                    CallAction.CallScreenRequested(effect.contact, effect.ongoingCall)
                )
            }

            ContactsEffect.NoOpEffect -> {
                hideKeyboard(viewBinding.toolbarView.editText)
            }

            is ContactsEffect.ShowMessageEffect -> showSnackbar(getString(effect.message), 0, false)
        }
    }
}
