/*
 * Gives a new Alert.ShowMessage() each time it is invoked, for playEffect.
 */
package app.tornelio.updates

import app.tornelio.model.Alert

object EmitDoneEffect : () -> Alert {
    override fun invoke(): Alert = Alert.ShowMessage()
}
