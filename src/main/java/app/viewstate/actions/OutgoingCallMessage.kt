/*
 * Builds a lambda that returns an OpenCallScreen action for the captured request when it is
 * invoked.
 */
package app.viewstate.actions

import app.dialer.state.DialerAction
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

internal fun OutgoingCallMessage(
    request: OutgoingCallRequest
) = { DialerAction.OpenCallScreen(request) }
