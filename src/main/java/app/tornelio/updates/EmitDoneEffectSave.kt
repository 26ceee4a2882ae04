/*
 * Yields the same ShowMessage alert; SaveContactContinuation plays it on Failure.
 */
package app.tornelio.updates

import app.tornelio.model.Alert

object EmitDoneEffectSave : () -> Alert {
    override fun invoke(): Alert = Alert.ShowMessage()
}
