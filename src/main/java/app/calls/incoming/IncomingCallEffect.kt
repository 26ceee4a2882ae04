/*
 * Two payload-free singleton ViewEvents, for showing or returning to the call list.
 */
package app.calls.incoming

import app.udf.ViewEvent

sealed class IncomingCallEffect : ViewEvent {
  object ShowCallList : IncomingCallEffect()

  object ReturnToCallList : IncomingCallEffect()
}
