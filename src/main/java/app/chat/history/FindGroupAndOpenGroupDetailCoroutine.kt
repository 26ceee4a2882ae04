/*
 * Builds a coroutine block that loads a group by id from the view model's group repository and
 * plays an effect opening the group-detail screen.
 */
package app.chat.history

import app.chat.state.ChatNavigationEvent
import uk.co.prilano.horizon.domain.entities.ChatHistoryException
import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope

object FindGroupAndOpenGroupDetailCoroutine {
    operator fun invoke(viewModel: ChatHistoryViewModel, groupId: String): suspend CoroutineScope.() -> Unit =
        { viewModel.findGroupAndOpenGroupDetail(groupId) }

    suspend fun ChatHistoryViewModel.findGroupAndOpenGroupDetail(groupId: String) {
        val group = groupRepository.getGroup(groupId)

        // The repository signals a missing group with null rather than an Outcome, so that case is
        // logged and no effect is played.
        if (group == null) {
            Timber.tag(viewModelName)
            Timber.e(ChatHistoryException("Group should be readable from DB but wasn't found"))
            return
        }

        playEffect(OpenGroupDetailAction(group))
    }

    /**
     * Holds the already-loaded group, so invoking it only builds the event.
     */
    class OpenGroupDetailAction(private val group: Group) : () -> ChatNavigationEvent {
        override fun invoke(): ChatNavigationEvent {
            return ChatNavigationEvent.OpenGroupDetailScreen(group)
        }
    }
}
