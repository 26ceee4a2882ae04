/*
 * Stores a call-log list fetched by number as the state's call history.
 */
package app.contactdetail.viewmodel

import uk.co.prilano.horizon.domain.entities.core.CallLog

internal suspend fun ContactDetailViewModel.callHistoryByNumberLambda(
    items: List<CallLog>
): Unit =
    setState(CallHistoryByNumberStateUpdate(items))
