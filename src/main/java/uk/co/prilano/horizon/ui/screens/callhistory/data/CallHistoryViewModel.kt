/*
 * Backs the call history screen by turning UI actions, data store entities, voicemail counts and
 * internal events into screen state and one-off effects. On construction it launches three flow
 * collectors in viewModelScope, and each hands its values to a helper job that receives this view
 * model. Actions either launch similar jobs, log analytics before playing an effect, or call
 * applyFilter. applyFilter reads the full history from currentState, filters it by tab, groups
 * adjacent matching calls, sorts the groups, and writes the visible list and tab flags back
 * through updateState.
 */
package uk.co.prilano.horizon.ui.screens.callhistory.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import app.calllog3.CallFilter
import callhistory.CallHistoryDataStoreBuilder
import app.calllog2.CallLogAction
import app.calllog2.CallLogAction.Dismissed
import app.calllog2.CallLogAction.ListEndReached
import app.calllog2.CallLogAction.LogItemClicked
import app.calllog2.CallLogAction.RetryClicked
import app.calllog2.CallLogAction.ScreenShown
import app.calllog2.CallLogAction.TabSelected
import app.calllog2.CallLogEvent
import app.calllog2.CallLogState
import uk.co.prilano.horizon.domain.entities.core.CallStatus.ANSWERED
import uk.co.prilano.horizon.domain.entities.core.CallStatus.UNANSWERED
import uk.co.prilano.horizon.domain.entities.core.CallType.INCOMING
import uk.co.prilano.horizon.domain.entities.core.CallType.OUTGOING
import grouping.addGroup
import app.callhistory.CallLogEntryComparator
import app.callhistory.CallLogStateProvider
import app.callhistory.ConnectionChangesObserver
import app.callhistory.GetCallHistoryCollector
import app.callhistory.GetCallHistoryErrorHandler
import app.callhistory.HandleOnRefreshAction
import app.callhistory.InitialStateProvider
import app.callhistory.ObserveVoicemailCountJob
import app.callhistory.RefreshStateUpdater
import app.callhistory.RequestOlderCallLogsJob
import app.callhistory.ScreenCameIntoViewAction
import app.internalevent.InternalEventBus
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import notification2.NotificationDispatcher
import preferences.PreferencesStore
import app.chat.rows.SyncItem
import app.udf.UdfViewModel
import uk.co.prilano.horizon.domain.entities.core.CallLog
import app.utils.AppExtensionsKt.isSameDay
import app.voicemail.store.VoicemailRepository
import ui.calllog.CallLogGrouped

/**
 * View model for the call history screen.
 *
 * @property analytics The [Logger2].
 * @property notificationDispatcher The [NotificationDispatcher]
 * @property voicemailStore The [VoicemailRepository].
 * @property preferencesStore The [PreferencesStore].
 * @property internalEventBus The [InternalEventBus].
 * @param dataStoreBuilder The [CallHistoryDataStoreBuilder]
 */
class CallHistoryViewModel(
    private val analytics: Logger2,
    private val internalEventBus: InternalEventBus,
    val notificationDispatcher: NotificationDispatcher,
    private val voicemailStore: VoicemailRepository,
    val preferencesStore: PreferencesStore?,
    dataStoreBuilder: CallHistoryDataStoreBuilder
) : UdfViewModel<CallLogState, CallLogAction, CallLogEvent>(
    viewModelName = "CallLog",
    initialState = CallLogState.DEFAULT
) {
    /**
     * The builder is given viewModelScope, so the store is created with the same scope that all
     * collectors and launched jobs below use.
     */
    val dataStore = dataStoreBuilder.build(scope = viewModelScope)

    init {
        // This runs before any collector is launched, so it is applied before the first entity
        // emission or error is handled.
        updateState(RefreshStateUpdater(this))
        voicemailStore.observeVoicemailCount()
            .onEach(ObserveVoicemailCountJob(this))
            .launchIn(viewModelScope)
        internalEventBus.events
            .onEach(ConnectionChangesObserver(this))
            .launchIn(viewModelScope)
        // Because catch comes before onEach, GetCallHistoryErrorHandler sees only exceptions
        // thrown upstream by observeEntities, not those thrown inside GetCallHistoryCollector.
        // Collection then ends unless the handler emits.
        dataStore.observeEntities()
            .catch(GetCallHistoryErrorHandler(this))
            .onEach(GetCallHistoryCollector(this))
            .launchIn(viewModelScope)
    }

    override fun onEvent(event: CallLogAction) {
        when (event) {
            // These three actions each start a coroutine in viewModelScope, so the work is
            // cancelled when the view model is cleared.
            ListEndReached -> viewModelScope.launch(block = ScreenCameIntoViewAction(this))
            RetryClicked -> viewModelScope.launch(block = RequestOlderCallLogsJob(this))
            ScreenShown -> {
                analytics.logButtonPress(buttonName = "voicemail", screenName = viewModelName)
                // Timber.tag sets the tag only for the next log call made on the same thread.
                Timber.tag(viewModelName)
                Timber.d("Voicemail button clicked")
                playEffect(InitialStateProvider)
            }

            Dismissed -> viewModelScope.launch(block = HandleOnRefreshAction(this))
            is TabSelected -> {
                analytics.logButtonPress(
                    buttonName = event.callLogTab.name + "_tab",
                    screenName = viewModelName
                )
                Timber.tag(viewModelName)
                Timber.d("Call history tab selected: ${event.callLogTab.name}")
                // The selected tab is itself a CallFilter, so it is used directly as the filter
                // and stored back as callLogTab.
                applyFilter(callFilter = event.callLogTab)
            }

            is LogItemClicked -> {
                analytics.logButtonPress(buttonName = "call_log_item", screenName = viewModelName)
                Timber.tag(viewModelName)
                Timber.d("Log item selected")
                val callLog = event.callLog
                playEffect(CallLogStateProvider(callLog = callLog))
            }
        }
    }

    /**
     * Requests fresh data first and then invalidates the listener, in that order. Both calls
     * suspend.
     */
    suspend fun refreshCallLogs() {
        dataStore.requestLatestData()
        dataStore.invalidateListener()
    }

    fun applyFilter(callFilter: CallFilter) {
        // Only ContentItem rows are kept, so placeholders are dropped here. Any entity that is not
        // a CallLog throws ClassCastException.
        val callLogs = currentState.fullCallHistory.filterIsInstance<SyncItem.ContentItem<*>>().map {
            it.entity as CallLog
        }
        // INCOMING keeps answered incoming calls only and MISSED keeps unanswered incoming calls
        // only. OUTGOING ignores status.
        val data = when (callFilter) {
            CallFilter.ALL -> callLogs

            CallFilter.OUTGOING -> callLogs.filter {
                it.direction == OUTGOING
            }

            CallFilter.INCOMING -> callLogs.filter {
                it.direction == INCOMING && it.status == ANSWERED
            }

            CallFilter.MISSED -> callLogs.filter {
                it.direction == INCOMING && it.status == UNANSWERED
            }
        }
        val grouped = mutableListOf<SyncItem<CallLogGrouped>>()
        val currentGroup = mutableListOf<CallLog>()

        // Only neighbours in the filtered order are merged. For example, A-out 09:00, A-out 11:00
        // on the same day, then B-out, gives groups [A, A] and [B]. The sequence A, B, A gives
        // three groups.
        data.forEach { log ->
            if (currentGroup.isEmpty()) {
                currentGroup.add(log)
            } else {
                val lastLog = currentGroup.last()

                // Consecutive calls of the same direction are grouped by number and day; incoming calls also by status
                val isPotentialMatch = when {
                    lastLog.direction == OUTGOING && log.direction == OUTGOING -> {
                        lastLog.number == log.number && isSameDay(lastLog.timestamp, log.timestamp)
                    }
                    lastLog.direction == INCOMING && log.direction == INCOMING -> {
                        lastLog.number == log.number &&
                        lastLog.status == log.status &&
                        isSameDay(lastLog.timestamp, log.timestamp)
                    }
                    else -> false
                }

                if (isPotentialMatch) {
                    currentGroup.add(log)
                } else {
                    // Process and reset the current group when a potential match is finished.
                    addGroup(grouped, currentGroup)
                    // addGroup receives the same list that is cleared and refilled here, so
                    // anything it needs from the group must be taken before it returns.
                    currentGroup.clear()
                    currentGroup.add(log)
                }
            }
        }
        // Process any final group
        if (currentGroup.isNotEmpty()) {
            addGroup(grouped, currentGroup)
        }

        // Sorting happens after grouping, so grouping depends on the order of fullCallHistory and
        // not on the comparator.
        val sortedList = grouped.sortedWith(CallLogEntryComparator())

        // Create the final list, preserving the placeholder.
        val hasPlaceholder = currentState.fullCallHistory.any { it is SyncItem.PlaceholderItem }
        // Only the ALL tab keeps a placeholder. If there are several, the last one is appended
        // after the sorted groups.
        val finalList = if (hasPlaceholder && callFilter == CallFilter.ALL) {
            sortedList + currentState.fullCallHistory.filterIsInstance<SyncItem.PlaceholderItem>().last()
        } else {
            sortedList
        }

        // The enable flags use the unfiltered callLogs, so every tab that has matching calls stays
        // enabled whatever tab is chosen. Visibility uses finalList, so on ALL a lone placeholder
        // counts as non-empty.
        updateState {
            return@updateState copy(
                isCallHistoryVisible = finalList.isNotEmpty(),
                isEmptyStateVisible = finalList.isEmpty(),
                isIncomingEnabled = callLogs.any { it.direction == INCOMING && it.status == ANSWERED },
                isOutgoingEnabled = callLogs.any { it.direction == OUTGOING },
                isMissedEnabled = callLogs.any { it.direction == INCOMING && it.status == UNANSWERED },
                callLogTab = callFilter,
                callHistory = finalList
            )
        }
    }
}
