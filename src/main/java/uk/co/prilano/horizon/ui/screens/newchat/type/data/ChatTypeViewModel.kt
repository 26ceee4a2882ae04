/*
 * Backs the new-chat type picker. When it is created, it asks the internal event bus to recolor
 * the bottom nav bar and marks the app location for notifications. Each of the three button events
 * then becomes an analytics log and one navigation effect for the view to carry out.
 */
package uk.co.prilano.horizon.ui.screens.newchat.type.data

import app.analytics.Logger2
import chattype.ChatTypeEffect
import chattype.ChatTypeEvent
import chattype.ChatTypeState
import dagger.hilt.android.lifecycle.HiltViewModel
import app.internalevent.InternalEventBus
import app.events.ViewEvent as InternalEvent
import javax.inject.Inject
import timber.log.Timber
import notification2.AppLocation
import notification2.NotificationDispatcher
import app.udf.UdfViewModel
import uk.co.prilano.horizon.R

@HiltViewModel
class ChatTypeViewModel @Inject constructor(
    private val analytics: Logger2,
    private val internalEventBus: InternalEventBus,
    private val notificationDispatcher: NotificationDispatcher,
) : UdfViewModel<ChatTypeState, ChatTypeEvent, ChatTypeEffect>("ChatType", ChatTypeState) {

    /**
     * Runs once per ViewModel instance, so the color and location are set when the screen first
     * gets its ViewModel, not on each view recreation.
     */
    init {
        internalEventBus.postEvent(InternalEvent.UpdateBottomNavBarColor(R.color.backgroundAlt))
        notificationDispatcher.setAppLocation(AppLocation.Dialer)
    }

    override fun handleEvent(event: ChatTypeEvent) {
        when (event) {
            ChatTypeEvent.BackClicked -> {
                Timber.tag(viewModelName)
                Timber.d("Back button clicked")
                // The back event name is built from viewModelName, while the two chat buttons log
                // fixed names.
                analytics.logButtonPress("${viewModelName}_back", viewModelName)
                playEffect { ChatTypeEffect.NavigateBack }
            }
            ChatTypeEvent.OneToOneClicked -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked open one to one chat")
                analytics.logButtonPress("create_one_to_one", viewModelName)
                playEffect { ChatTypeEffect.OpenOneToOneChat }
            }
            ChatTypeEvent.GroupClicked -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked to create group")
                analytics.logButtonPress("create_group", viewModelName)
                playEffect { ChatTypeEffect.OpenGroupChat }
            }
        }
    }
}
