package app.namestate

import app.groups.GroupNavigationEvent
import app.groups.GroupState
import uk.co.prilano.horizon.ui.screens.newchat.name.data.NameViewModel

/**
 * The state and effect steps of the group-name screen of the new chat flow.
 */

/**
 * Takes the typed name; the clear button shows while there is something to clear.
 */
class SetName(private val name: String) : (GroupState) -> GroupState {
    override fun invoke(state: GroupState) =
        state.copy(groupName = name, isClearTextButtonVisible = name.isNotEmpty())
}

/**
 * The name was submitted: the group is being created.
 */
object MarkNameSubmitted : (GroupState) -> GroupState {
    override fun invoke(state: GroupState) = state.copy(isLoading = true)
}

/**
 * Creating the group failed: the name can be submitted again.
 */
object ClearNameError : (GroupState) -> GroupState {
    override fun invoke(state: GroupState) = state.copy(isLoading = false)
}

/**
 * Goes on with the name in the screen's state.
 */
class NameStateProvider(private val viewModel: NameViewModel) : () -> GroupNavigationEvent {
    override fun invoke() = GroupNavigationEvent.GoToNextScreen(viewModel.state.value.groupName)
}

/**
 * Clears the typed name.
 */
object ResetNameNavigation : () -> GroupNavigationEvent {
    override fun invoke() = GroupNavigationEvent.Close
}

/**
 * Leaves the screen.
 */
object ResetNameState : () -> GroupNavigationEvent {
    override fun invoke() = GroupNavigationEvent.Continue
}
