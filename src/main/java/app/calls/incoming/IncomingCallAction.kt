/*
 * Two ViewEffects: open the call screen with a CallIncoming, or dismiss the screen, where
 * applyKeyguardLock defaults to true.
 */
package app.calls.incoming

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

sealed class IncomingCallAction : ViewEffect {

  data class OpenCallScreen(
    val callIncoming: CallIncoming
  ) : IncomingCallAction()

  data class DismissScreen(
    val applyKeyguardLock: Boolean = true
  ) : IncomingCallAction()
}
