/*
 * Returns a lambda that normalises the given text each time it runs and yields an
 * emergency-service call action for it.
 */
package app.calltransfer

import app.text.PhoneNumbers
import dialer.screen.ScreenAction as DialPadAction

internal fun MessageErrorProvider(message: String): () -> DialPadAction =
    { DialPadAction.CallEmergencyService(PhoneNumbers.normalise(message)) }
