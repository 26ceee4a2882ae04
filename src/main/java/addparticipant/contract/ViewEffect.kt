/*
 * Defines one-off screen effects: a message given as an Int, or dismissal.
 */
package addparticipant.contract

sealed class ViewEffect : app.udf.ViewEffect {
    data class ShowMessage(val message: Int) : ViewEffect()
    object Dismissed : ViewEffect()
}
