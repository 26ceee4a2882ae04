/*
 * Runs the contact-picking screen of the new-chat navigation flow. bindViews wires the search box,
 * list and buttons so they send ContactPickerAction values to AddViewModel, renderUI draws each
 * ContactPickerState, and handleEffect turns each ContactPickerEvent into navigation, a snackbar,
 * a cleared search box or a call on the parent view model shared by the whole flow. bindViews must
 * run before renderUI because it creates the adapter that renderUI reads. onResume asks for
 * contacts on every resume, and releaseResources detaches listeners, the adapter and the search
 * job.
 */
package uk.co.prilano.horizon.ui.screens.newchat.add.presentation

import ui.newchat.add.AddViewModel
import ui.newchat.add.AddViewModelFactory
import newchat.add.AddFragmentArgs
import newchat.add.BaseAddFragment
import newchat.add.ObserveParentViewState
import addmember.SearchJobHolder
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.addparticipant.list.ContactAdapter
import app.contacts.picker.ContactPickerAction
import app.contacts.picker.ContactPickerEvent
import app.contacts.picker.ContactPickerState
import app.chat.addDivider
import app.chat.hideKeyboard
import app.chat.showSnackbar
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.listeners.clearListeners
import app.listeners.requestFocusWhenReady
import app.listeners.textChanges
import app.navigation.Navigator as AppNavigator
import app.navigation.NavDirections as Destination
import app.newchat.state.NewChatAction
import app.udf.ViewEffect
import app.udf.ViewState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.newchat.databinding.FragmentAddBinding
import uk.co.prilano.horizon.ui.screens.newchat.main.NewChatParentViewModel
import app.udf.viewBinding

class AddFragment : BaseAddFragment<FragmentAddBinding, ContactPickerState, ContactPickerEvent, ContactPickerAction, AddViewModel>(
    "AddGroupMemberScreen", R.layout.fragment_add
) {

    @Inject
    lateinit var navigator: AppNavigator

    /**
     * Set only in bindViews; renderUI reads it, so a render before bindViews would throw for an
     * uninitialized lateinit property.
     */
    lateinit var contactAdapter: ContactAdapter

    @Inject
    lateinit var viewModelFactory: AddViewModel.AddViewModelCreator

    private val navArgs by navArgs<AddFragmentArgs>()

    /**
     * Built lazily through the factory on first access, so navArgs must be readable by then;
     * isAddMode comes from the isGroupChat argument and later decides whether Next is shown.
     */
    override val viewModel by viewModels<AddViewModel> {
        AddViewModelFactory(
            creator = viewModelFactory, isAddMode = navArgs.isGroupChat
        )
    }

    /**
     * Scoped to the new_chat_flow graph, so every fragment of that graph gets the same instance
     * while the graph stays on the back stack.
     */
    val parentViewModel by hiltNavGraphViewModels<NewChatParentViewModel>(R.id.new_chat_flow)

    val viewBinding by viewBinding(FragmentAddBinding::bind)

    /**
     * Undoes what bindViews attached: text and focus listeners, adapter and layout manager.
     */
    override fun releaseResources() {
        with(viewBinding) {
            viewSearch.editSearchContact.clearListeners()
            viewSearch.editSearchContact.onFocusChangeListener = null
            listContacts.adapter = null
            listContacts.layoutManager = null
        }
        // The safe call makes this a no-op when no search job was ever stored.
        SearchJobHolder.job?.cancel()
    }

    override fun handleEffect(effect: ContactPickerEvent) {
        when (val event = effect as ContactPickerEvent) {
            // Keyboard goes first, then the parent is told of the dismissal before this screen is
            // popped.
            ContactPickerEvent.DismissEvent -> {
                hideKeyboard(null)
                parentViewModel.onEvent(NewChatAction.Dismissed)
                findNavController().navigateUp()
            }

            // Confirming empties the search box.
            ContactPickerEvent.ConfirmEvent -> viewBinding.viewSearch.editSearchContact.setText("")
            is ContactPickerEvent.ContactAdded -> {
                // Picked contacts are passed up to the parent view model, which the other screens
                // of the flow share.
                parentViewModel.onEvent(NewChatAction.ContactAdded(event.contact))
            }

            ContactPickerEvent.ClearSearchEvent -> {
                // Opens the open_name destination with an empty bundle and no navigation options
                // or extras.
                findNavController().navigate(R.id.open_name, Bundle(), null, null)
            }

            is ContactPickerEvent.OpenChatDetailScreen -> {
                // The keyboard is hidden before leaving for the chat detail screen.
                hideKeyboard(null)
                navigator.navigate(
                    from = this, to = Destination.ChatDetail(event.contact, true)
                )
            }

            is ContactPickerEvent.ShowMessage -> showSnackbar(getString(event.message), 0, false)
            ContactPickerEvent.BackEvent -> findNavController().navigate(R.id.open_contacts, Bundle(), null, null)
        }
    }

    override fun bindViews() {
        val binding = viewBinding
        // Each row click reports the contact's id to the view model as a selection.
        contactAdapter = ContactAdapter { contactId ->
            viewModel.onEvent(ContactPickerAction.ContactSelected(contactId))
        }

        with(binding) {
            val context = requireContext()
            val scope = lifecycleScope
            val adapter = contactAdapter

            toolbar.textHeaderTitle.text = context.getString(R.string.add_someone)
            toolbar.buttonToolbar.text = context.getString(R.string.next)
            toolbar.buttonToolbar.setOnClickListener {
                viewModel.onEvent(ContactPickerAction.SubmitAction)
            }

            listContacts.adapter = adapter
            listContacts.layoutManager = LinearLayoutManager(context)
            listContacts.addDivider()

            // The search job is kept so that clearView() can cancel it
            val searchJob = viewSearch.editSearchContact.textChanges().onEach {
                viewModel.onEvent(ContactPickerAction.SearchQueryEntered(it.toString()))
            }.launchIn(scope)
            SearchJobHolder.job = searchJob
            searchJob.start()

            viewSearch.buttonClear.setOnClickListener {
                viewModel.onEvent(ContactPickerAction.ToggleSelectionAction)
            }
            toolbar.buttonBack.setOnClickListener {
                viewModel.onEvent(ContactPickerAction.ClearQueryAction)
            }
            viewSearch.editSearchContact.requestFocusWhenReady()

            textAddedContacts.setOnClickListener {
                viewModel.onEvent(ContactPickerAction.ClearAllAction)
            }
        }

        // Runs in lifecycleScope, so it is cancelled with the fragment.
        lifecycleScope.launch(block = ObserveParentViewState(this))
    }

    /**
     * Every view is set from the state on each call, so a render leaves no trace of the one
     * before.
     */
    override fun renderUI(state: ContactPickerState) {
        with(viewBinding) {
            val context = requireContext()
            val adapter = contactAdapter
            with(state as ContactPickerState) {
                viewSearch.searchLoading.isVisible = isLoading
                viewSearch.buttonClear.isVisible = isClearTextButtonVisible
                toolbar.buttonToolbar.isEnabled = isToolbarButtonEnabled
                // The view model names its fields by other parts of this screen: it sets
                // isToolbarButtonVisible with each batch of search results (the results list) and
                // isContactListVisible with the picked names (the names line). Next belongs to
                // picking several people, so it shows in that mode, enabled from two people on.
                toolbar.buttonToolbar.isGone = !viewModel.isAddMode
                // toolbarTitle is a string resource id; it replaces the title set in bindViews.
                toolbar.textHeaderTitle.text = context.getString(toolbarTitle)
                textNoResults.isVisible = isNoResultsTextVisible
                textSomethingWentWrong.isVisible = isErrorGenericVisible

                if (isToolbarButtonVisible) {
                    listContacts.isVisible = true
                    adapter.query = searchQuery
                    adapter.submitList(searchResults)
                } else {
                    // Old results are cleared as well as hidden, so a later render showing the
                    // list again starts from the new results only.
                    adapter.submitList(emptyList())
                    listContacts.isVisible = false
                }

                if (isContactListVisible) {
                    textAddedContacts.isVisible = true
                    textAddedContacts.text = contactsSelectedName
                    // The names fill the resource's placeholder, e.g. "Ann, Bob" is read out
                    // inside the to-be-added description.
                    textAddedContacts.contentDescription =
                        context.getString(R.string.cont_desc_to_be_added).format(contactsSelectedName)
                } else {
                    // Cleared when hidden so no stale description stays on the view.
                    textAddedContacts.contentDescription = null
                    textAddedContacts.isVisible = false
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Contacts are reloaded on every resume, including the return from the chat detail screen.
        viewModel.onEvent(ContactPickerAction.LoadContactsAction)
    }

    companion object

}
