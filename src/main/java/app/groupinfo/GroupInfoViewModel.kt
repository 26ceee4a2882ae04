/*
 * Drives the group info screen. It starts from the group it was created with and keeps that group
 * in state in step with repository updates for the group's id. Each screen intent becomes
 * analytics logging, state changes, one-off screen events or repository calls. Leaving the group
 * and renaming it run in viewModelScope coroutines, and a failure in either shows a generic error
 * message. A rename is written to state before the repository call, and previousGroupName keeps
 * the old name so a failed call can restore it.
 */
package app.groupinfo

import androidx.lifecycle.viewModelScope
import app.analytics.Logger2
import app.data.result.Outcome
import app.group.GroupProvider
import app.group.screen.GroupScreenEvent
import app.group.screen.GroupScreenIntent
import app.group.screen.GroupScreenState
import app.udf.UdfViewModel
import app.udf.ViewEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import notification2.AppLocation
import notification2.NotificationDispatcher
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Group

/**
 * View model for the group info screen, created with the group to show and whether it is editable.
 */
class GroupInfoViewModel @AssistedInject constructor(
    private val analytics: Logger2,
    private val repository: GroupProvider,
    private val notificationDispatcher: NotificationDispatcher,
    @Assisted val group: Group,
    @Assisted isEditable: Boolean
) : UdfViewModel<GroupScreenState, GroupScreenIntent, GroupScreenEvent>("GroupInfo", initialState = GroupScreenState(group = group, isCurrentMember = isEditable)) {

    //For error handling we keep a running track of this in case we need to revert the group name in the view,
    // if there's a problem changing it.
    private var previousGroupName = ""

    //Keep the state in sync with updates to this group.
    init {
        // The collection runs for the life of viewModelScope. Each emitted group replaces the one
        // in state and clears isLoadingContacts.
        viewModelScope.launch {
            repository.getGroupUpdatesWithGroupId(groupId = group.id)
                .collect { cleanedUpGroup ->
                    updateState {
                        copy(
                            group = cleanedUpGroup,
                            isLoadingContacts = false
                        )
                    }
                }
        }
    }

    override fun handleEvent(event: GroupScreenIntent) {
        event as GroupScreenIntent
        // Every intent except GroupNameUpdated logs a button press first. AddMember, Back and
        // ContactClicked only play a navigation effect, while Cancel and Save show the
        // not_implemented message.
        when (event) {
            GroupScreenIntent.AddMember -> {
                analytics.logButtonPress("add_someone",viewModelName)
                playEffect { GroupScreenEvent.OpenAddSomeone(stateNow.group) }
            }
            GroupScreenIntent.Cancel -> {
                analytics.logButtonPress("${viewModelName}_delete_history",viewModelName)
                playEffect{ GroupScreenEvent.ShowMessage(R.string.not_implemented) }
            }
            GroupScreenIntent.Retry -> {
                analytics.logButtonPress("leave_group",viewModelName)
                // The progress flag is set before the coroutine starts. It is cleared only on
                // Failure, because Empty and Success leave the screen through Back.
                updateState { copy(isNameChangeInProgress = true) }
                viewModelScope.launch {
                    when (val leaveGroupResponse =
                        repository.removeSelfFromGroup(groupId = stateNow.group.id)) {

                        is Outcome.Failure -> {
                            //Alert if there's a failure when trying to leave
                            updateState { copy(isNameChangeInProgress = false) }
                            playEffect { GroupScreenEvent.ShowMessage(R.string.error_generic) }
                        }
                        is Outcome.Empty, is Outcome.Success -> {
                            playEffect { GroupScreenEvent.Back }
                        }
                    }
                }
            }
            GroupScreenIntent.Save -> {
                analytics.logButtonPress("mute_group",viewModelName)
                playEffect{ GroupScreenEvent.ShowMessage(R.string.not_implemented) }
            }
            GroupScreenIntent.Back -> {
                analytics.logButtonPress("${viewModelName}_back",viewModelName)
                playEffect { GroupScreenEvent.Back }
            }
            is GroupScreenIntent.ContactClicked -> {
                analytics.logButtonPress("${viewModelName}_contact_selected",viewModelName)
                playEffect {GroupScreenEvent.OpenProfileScreen(event.contact) }
            }
            is GroupScreenIntent.GroupNameUpdated -> {
                // Dismiss plays before the equality check, so the dialog closes even when nothing
                // changes. For example, submitting "Team" for a group already named "Team" returns
                // with no state update and no repository call.
                viewModelScope.launch {
                    playEffect { GroupScreenEvent.Dismiss }

                    // If no effective change has been made the do nothing
                    if (stateNow.group.name == event.name) return@launch

                    // This is saved before the state is changed, so the Failure branch can put the
                    // earlier name back.
                    previousGroupName = stateNow.group.name

                    updateState{ copy(
                        isNameChangeInProgress = true,
                        group = stateNow.group.copy(name = event.name)
                    )}

                    // The id is read after the update above, which only copies the name, so it is
                    // still this group's id.
                    when (val changeGroupResponse = repository.updateGroupName(groupId = stateNow.group.id, name = event.name)) {
                        is Outcome.Failure -> {
                            //Alert if there's a failure
                            updateState{ copy(
                                isNameChangeInProgress = false,
                                group = this.group.copy(name = previousGroupName)
                            )}

                            playEffect{ GroupScreenEvent.ShowMessage(R.string.error_generic) }
                        }
                        is Outcome.Empty, is Outcome.Success -> {
                            // The submitted name is written again, so the name in state ends as
                            // event.name even if the collector replaced the group while the call
                            // was running.
                            updateState{ copy(
                                isNameChangeInProgress = false,
                                group = this.group.copy(name = event.name)
                            )}
                        }
                    }
                }
            }

            GroupScreenIntent.Confirm -> {
                // Confirm only reports this group's info screen as the current app location to the
                // dispatcher. It changes no state and plays no effect.
                notificationDispatcher.setAppLocation(AppLocation.GroupInfo(stateNow.group.id))
            }
        }
    }

    @AssistedFactory
    interface Factory {
        /**
         * The group and editable flag are supplied here at creation, and the other constructor
         * parameters come from injection.
         */
        fun create(group: Group, isEditable :Boolean) : GroupInfoViewModel
    }

    companion object

}
