/*
 * Turns input events from the group-naming screen into state updates and effects, on top of
 * UdfViewModel started with a default GroupState. Name edits change state only when the text
 * differs. Create, clear and back each log through Timber and record an analytics button press
 * before updating state or playing an effect, while retry only logs an error and clears the name
 * error.
 */
package uk.co.prilano.horizon.ui.screens.newchat.name.data

import app.groups.GroupInputEvent
import app.groups.GroupNavigationEvent
import app.groups.GroupState
import javax.inject.Inject
import timber.log.Timber
import app.namestate.ClearNameError
import app.namestate.MarkNameSubmitted
import app.namestate.NameStateProvider
import app.namestate.ResetNameNavigation
import app.namestate.ResetNameState
import app.namestate.SetName
import app.analytics.Logger2
import app.udf.UdfViewModel

class NameViewModel @Inject constructor(
    private val analytics: Logger2
) : UdfViewModel<GroupState, GroupInputEvent, GroupNavigationEvent>(
    "Name",
    GroupState()
) {
    /**
     * Timber.tag is called before every message so each line is logged under this screen's name.
     */
    override fun handleEvent(event: GroupInputEvent) {
        when(event){
            is GroupInputEvent.NameEntered -> {
                val newName = event.name
                val oldName = state.value.groupName
                // Dont set name again if its the same as the old name
                if (newName != oldName) updateState(SetName(newName))
            }
            GroupInputEvent.Confirm -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked create group")
                // Button ids join viewModelName and a suffix; for a viewModelName of Name this
                // records Name_next.
                analytics.logButtonPress(viewModelName + "_next", viewModelName)
                // The state is marked submitted before NameStateProvider, built with this view
                // model, is played as an effect.
                updateState(MarkNameSubmitted)
                playEffect(NameStateProvider(this))
            }

            GroupInputEvent.Skip -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked to clear group name")
                analytics.logButtonPress(viewModelName + "_clear", viewModelName)
                playEffect(ResetNameNavigation)
            }

            GroupInputEvent.Refresh -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked back button")
                analytics.logButtonPress(viewModelName + "_back", viewModelName)
                playEffect(ResetNameState)
            }

            // Unlike the other buttons, retry records no analytics press and plays no effect.
            GroupInputEvent.Retry -> {
                Timber.tag(viewModelName)
                Timber.e("Error creating group")
                updateState(ClearNameError)
            }
        }
    }
}
