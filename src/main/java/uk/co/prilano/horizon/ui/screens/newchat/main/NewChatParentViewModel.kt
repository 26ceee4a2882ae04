/*
 * Holds the shared state of the new chat flow: the chat type and the selected contacts. It starts
 * as ONE_TO_ONE with no contacts. onEvent turns each action into a state update. The exception is
 * NameSet, which first checks the socket connection. If the socket is down, it emits an internet
 * error effect. If it is up, it hands the group name to a coroutine.
 */
package uk.co.prilano.horizon.ui.screens.newchat.main

import androidx.lifecycle.viewModelScope
import app.connection.Connection2
import app.group.GroupProvider
import app.newchat.state.ClearChatTypeAction
import app.newchat.state.handleNameEnteredCoroutine
import app.newchat.state.InternetErrorAction
import app.newchat.state.NewChatAction
import app.newchat.state.NewChatEvent as NewChatEffect
import app.newchat.state.State as NewChatState
import app.newchat.state.ReplaceContactsAction
import app.newchat.state.SetChatTypeAction
import app.newchat.state.SetContactsAction
import app.udf.UdfViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent

class NewChatParentViewModel @Inject constructor(
    private val socketService: Connection2<ExternalEvent>,
    val contactStore: GroupProvider,
) : UdfViewModel<NewChatState, NewChatAction, NewChatEffect>(
    viewModelName = "NewChatParent",
    initialState = NewChatState(NewChatAction.ChatType.ONE_TO_ONE, emptyList())
) {

    override fun onEvent(event: NewChatAction) {
        when (event) {
            is NewChatAction.ChatTypeSelected -> {
                updateState(SetChatTypeAction(event))
            }
            is NewChatAction.ContactAdded -> {
                val contact = event.contact
                // The list is copied and then appended to, with no duplicate check. For example,
                // adding A to [A] gives [A, A].
                val contacts = state.value.contacts.toMutableList().apply {
                    add(contact)
                }
                updateState(SetContactsAction(contacts))
            }
            is NewChatAction.ContactRemoved -> {
                val contact = event.contact
                val contacts = state.value.contacts.toMutableList().apply {
                    // remove drops only the first equal element. If the contact is absent, the
                    // list is unchanged but is still sent as a replacement.
                    remove(contact)
                }
                updateState(ReplaceContactsAction(contacts))
            }
            NewChatAction.Dismissed -> {
                updateState(ClearChatTypeAction)
            }
            is NewChatAction.NameSet -> {
                val groupName = event.groupName
                if (!socketService.isConnected()) {
                    playEffect(InternetErrorAction)
                    return
                }
                // The work runs in viewModelScope, so it is cancelled if this view model is
                // cleared before it finishes.
                viewModelScope.launch {
                    handleNameEnteredCoroutine(this, this@NewChatParentViewModel, groupName)
                }
            }
        }
    }
}
