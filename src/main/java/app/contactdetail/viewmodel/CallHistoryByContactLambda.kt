/*
 * Replaces the call history in state with the given call-log list for the contact.
 */
package app.contactdetail.viewmodel

import uk.co.prilano.horizon.domain.entities.core.CallLog

internal suspend fun ContactDetailViewModel.callHistoryByContactLambda(
    items: List<CallLog>
): Unit =
    setState(CallHistoryStateUpdate(items))
