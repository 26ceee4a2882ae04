/*
 * Shows the contacts picked so far for a new chat in a bottom sheet. The list is seeded from the
 * parent view model shared across the new chat flow. A tap on a row goes to this screen's own
 * ContactsViewModel as a ContactClicked event. That view model answers with effects: Dismiss
 * closes the sheet, and ContactRemoved is passed back to the parent, so the shared selection stays
 * in step. Every state it emits is pushed to the adapter as a new list.
 */
package uk.co.prilano.horizon.ui.screens.newchat.contacts.presentation

import android.content.DialogInterface
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.search.DividerDecoration
import app.newchat.state.NewChatAction
import app.udf.ViewEffect
import app.udf.ViewState
import bottomsheet.BottomSheetShowListener
import bottomsheet.ContactsBaseFragment
import bottomsheet.SelectedContactsAdapter
import contacts.ContactsViewModel
import contacts.ContactsViewModelFactory
import contactsui.ContactsEffect
import contactsui.ContactsEvent
import contactsui.ContactsState
import javax.inject.Inject
import timber.log.Timber
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.newchat.databinding.FragmentContactBinding
import uk.co.prilano.horizon.ui.screens.newchat.main.NewChatParentViewModel

class ContactsFragment : ContactsBaseFragment<FragmentContactBinding, ContactsState, ContactsEffect, ContactsEvent, ContactsViewModel>(
    "GroupContactsScreen",
    FragmentContactBinding::inflate
) {
    @Inject
    lateinit var assistedFactory: ContactsViewModel.Factory

    /**
     * The lazy block runs once, on first access, and copies the parent's contacts at that moment.
     * Later changes in the parent do not reseed this view model.
     */
    override val viewModel by viewModels<ContactsViewModel> {
        val parentState = parentViewModel.state.value
        ContactsViewModelFactory(
            assistedFactory,
            parentState.contacts
        )
    }

    // Shared with the other screens of the new chat navigation graph
    private val parentViewModel by hiltNavGraphViewModels<NewChatParentViewModel>(R.id.new_chat_flow)

    /**
     * This is lateinit, so setupViews must assign it before renderUI runs; otherwise submitList
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var contactsAdapter: SelectedContactsAdapter

    override fun handleEffect(effect: ContactsEffect): Unit = with(effect as ContactsEffect) {
        when (this) {
            ContactsEffect.Dismiss -> dismiss()
            is ContactsEffect.ContactRemoved -> parentViewModel.onEvent(
                NewChatAction.ContactRemoved(contact)
            )
        }
    }

    override fun setupViews() = with(binding!!) {
        (this@ContactsFragment.dialog)?.let {
            it.setOnShowListener(BottomSheetShowListener(it, 0))
        }

        // Clicks reach only this screen's view model; the parent hears about a removal solely
        // through the ContactRemoved effect.
        contactsAdapter = SelectedContactsAdapter { contact ->
            viewModel.onEvent(ContactsEvent.ContactClicked(contact))
        }
        listGroupContacts.adapter = contactsAdapter
        listGroupContacts.layoutManager = LinearLayoutManager(listGroupContacts.context)
        listGroupContacts.addItemDecoration(
            DividerDecoration(
                ContextCompat.getDrawable(
                    listGroupContacts.context,
                    R.drawable.divider
                )
            )
        )
    }

    override fun renderUI(state: ContactsState): Unit = with(state as ContactsState) {
        contactsAdapter.submitList(state.contacts)
    }

    override fun releaseResources() {}

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A Timber tag applies only to the next log call made on the same thread, so it must come
        // right before the log line.
        Timber.tag("GroupContactsScreen")
        Timber.i("User selection list closed")
    }

    companion object
}
