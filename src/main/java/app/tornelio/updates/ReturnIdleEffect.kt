/*
 * Yields Alert.Dismissed; played when the status check succeeds or is empty.
 */
package app.tornelio.updates

import app.tornelio.model.Alert

object ReturnIdleEffect : () -> Alert {
    override fun invoke(): Alert = Alert.Dismissed
}
