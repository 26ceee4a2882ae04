/*
 * Carries call log view state as a data class whose every property has a default, so a no-argument
 * call gives the initial state.
 */
package app.calllog2

import app.calllog3.CallFilter
import app.chat.rows.SyncItem
import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.CallLog
import ui.calllog.CallLogGrouped

/**
 * Three properties are var and can change in place, yet copy, equals and hashCode still include
 * them as constructor properties.
 */
data class CallLogState(
    val isCallHistoryVisible: Boolean = false,
    val isEmptyStateVisible: Boolean = false,
    val isIncomingEnabled: Boolean = false,
    val isOutgoingEnabled: Boolean = false,
    val isMissedEnabled: Boolean = false,

    val callLogTab: CallFilter = CallFilter.ALL,
    val callHistory: List<SyncItem<CallLogGrouped>> = emptyList(),
    var fullCallHistory: List<SyncItem<CallLog>> = emptyList(),

    var unreadVoicemailCount: Int = 0,

    var voicemailEnabled: Boolean = false
) : ViewState {

    /**
     * Output starts with State( rather than the class name and follows constructor property order.
     */
    override fun toString(): String =
        "State(isCallHistoryVisible=$isCallHistoryVisible, isEmptyStateVisible=$isEmptyStateVisible, " +
            "isIncomingEnabled=$isIncomingEnabled, isOutgoingEnabled=$isOutgoingEnabled, " +
            "isMissedEnabled=$isMissedEnabled, callLogTab=$callLogTab, callHistory=$callHistory, " +
            "fullCallHistory=$fullCallHistory, unreadVoicemailCount=$unreadVoicemailCount, " +
            "voicemailEnabled=$voicemailEnabled)"

    companion object {
        @JvmField
        val DEFAULT = CallLogState()
    }
}
