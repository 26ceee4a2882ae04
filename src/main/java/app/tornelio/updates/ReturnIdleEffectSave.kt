/*
 * Yields Alert.Dismissed; played after a save returns Success or Empty.
 */
package app.tornelio.updates

import app.tornelio.model.Alert

object ReturnIdleEffectSave : () -> Alert {
    override fun invoke(): Alert = Alert.Dismissed
}
