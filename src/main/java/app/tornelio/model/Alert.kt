/*
 * One-off view effects: show a string-resource message, which defaults to the generic error, or
 * dismiss.
 */
package app.tornelio.model

import app.udf.ViewEffect
import uk.co.prilano.horizon.R

sealed class Alert : ViewEffect {

    internal data class ShowMessage(val message: Int = R.string.error_generic) : Alert()

    internal object Dismissed : Alert()
}
