/*
 * Incoming-call view state; contact and divertedFrom may be null, and the back button defaults
 * hidden.
 */
package app.calls.incoming

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact

data class IncomingCallState(
  val contact: Contact?,
  val display: String,
  val divertedFrom: String?,
  val isBackButtonVisible: Boolean = false
) : ViewState
