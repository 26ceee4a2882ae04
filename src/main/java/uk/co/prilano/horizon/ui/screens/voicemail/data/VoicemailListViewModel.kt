/*
 * Backs the voicemail list screen. At creation it starts observing the repository's voicemail
 * count in viewModelScope and hands each value to listenForVoicemailsCountUpdate. List events are
 * routed to analytics, effects, the internal event bus or loadVoicemailMessages. That method
 * changes state, then fetches messages in a coroutine. Failure and empty results both play
 * ReadyStateSupplier and apply ListStateUpdater. A success is sorted, mapped to list items, set as
 * state and followed by ClearErrorAction.
 */
package uk.co.prilano.horizon.ui.screens.voicemail.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import app.internalevent.InternalEventBus
import app.events.ViewEvent as InternalEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import notification2.NotificationDispatcher
import app.voicemail.remote.VoicemailApi
import app.data.result.Outcome
import app.voicemail.store.VoicemailRepository
import app.udf.UdfViewModel
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import uk.co.prilano.horizon.data.remote.entities.voicemail.Message
import uk.co.prilano.horizon.domain.entities.core.VoicemailMessage
import ui.voicemail.ClearErrorAction
import ui.voicemail.DefaultListStateSupplier
import ui.voicemail.ListStateUpdater
import ui.voicemail.MessageStateSupplier
import ui.voicemail.ReadyStateSupplier
import ui.voicemail.handleScreenCameIntoView
import ui.voicemail.SetCallsState
import ui.voicemail.listenForVoicemailsCountUpdate
import app.voicemail.ui2.VoicemailListItem
import app.udf.ViewEffect
import app.state2.ListEvent
import app.state2.ListState

class VoicemailListViewModel(
    val analytics: Logger2,
    val internalEventBus: InternalEventBus,
    val remoteSource: VoicemailApi,
    val notificationDispatcher: NotificationDispatcher,
    val voicemailStore: VoicemailRepository
) : UdfViewModel<ListState, ListEvent, ViewEffect>("Voicemails", ListState.DEFAULT) {

    init {
        // The collection is tied to viewModelScope, so it stops when the view model is cleared.
        voicemailStore.observeVoicemailCount()
            .onEach { listenForVoicemailsCountUpdate(this, it) }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: ListEvent) {
        when (event) {
            ListEvent.Retried -> {
                val overview = "User clicked back button"
                Timber.tag(viewModelName)
                Timber.d(overview)
                analytics.logButtonPress(viewModelName + "_back", viewModelName)
                playEffect(DefaultListStateSupplier)
            }

            // Each Selected event launches its own fetch; an earlier fetch that is still running
            // is not cancelled.
            ListEvent.Selected -> loadVoicemailMessages()

            ListEvent.Loaded -> handleScreenCameIntoView(this@VoicemailListViewModel)

            is ListEvent.VoicemailClicked -> {
                val voicemailMessage = event.voicemailMessage
                // Unlike the other branches, this event name is fixed rather than built from
                // viewModelName.
                analytics.logButtonPress("voicemail_message_item", viewModelName)
                Timber.tag(viewModelName)
                Timber.d("Voicemail item selected")
                playEffect(MessageStateSupplier(voicemailMessage))
            }

            // Refreshed does not reload the list; it only asks the app to show the call screen.
            ListEvent.Refreshed -> internalEventBus.postEvent(InternalEvent.ShowCallScreen)
        }

    }

    fun loadVoicemailMessages() {
        // State is updated synchronously, before the request starts, so the change is visible
        // while the request runs.
        setState { copy(listItems, 1) }
        viewModelScope.launch {
            // Failure and Empty take the same path, so the UI cannot tell them apart.
            when (val outcome = remoteSource.getMessages()) {
                is Outcome.Failure -> {
                    playEffect(ReadyStateSupplier)
                    setState(ListStateUpdater)
                }
                Outcome.Empty -> {
                    playEffect(ReadyStateSupplier)
                    setState(ListStateUpdater)
                }
                is Outcome.Success -> {
                    // Newest messages first
                    val sortedMessages = outcome.body.sortedWith(MessageDateComparator())
                    // Passed to SetCallsState separately from the message items.
                    val header = listOf(VoicemailListItem.LoadingItem)
                    val voicemailMessages = sortedMessages.map {
                        VoicemailMessage(
                            duration = it.duration,
                            read = it.read,
                            time = it.time,
                            messageId = it.messageId,
                            number = it.number,
                            user = it.user?.let(RemoteContact.Companion::toContact)
                        )
                    }
                    val messageItems = voicemailMessages.map { VoicemailListItem.MessageItem(it) }
                    setState(SetCallsState(header, messageItems))
                    playEffect(ClearErrorAction)
                }
            }
        }
    }

    /**
     * Orders messages by time in descending order by swapping the arguments to compareValues.
     */
    private class MessageDateComparator : Comparator<Message> {
        override fun compare(
            left: Message,
            right: Message
        ): Int = compareValues(right.time, left.time)
    }

}
