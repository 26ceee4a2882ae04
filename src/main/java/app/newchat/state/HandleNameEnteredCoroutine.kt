package app.newchat.state

import app.data.result.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.newchat.main.NewChatParentViewModel

// Creates the group from the entered name and the selected contacts, then reports the outcome as an effect.
internal suspend fun handleNameEnteredCoroutine(
    scope: CoroutineScope,
    model: NewChatParentViewModel,
    groupName: String,
) {
    // Contacts are read once, at call time. launchIn returns at once; results arrive in scope.
    // Only Success opens the group; Failure and Empty send the generic error.
    model.contactStore.createGroup(
        groupName,
        model.state.value.contacts
    ).onEach { result ->
        when (result) {
            is Outcome.Success -> model.sendEffect { NewChatEvent.OpenGroupDetailScreen(result.body) }
            is Outcome.Failure, Outcome.Empty -> model.sendEffect { NewChatEvent.HandleError(R.string.error_generic) }
        }
    }.launchIn(scope)
}
