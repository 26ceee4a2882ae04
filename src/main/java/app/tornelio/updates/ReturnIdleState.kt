/*
 * Yields Alert.Dismissed when invoked, the same value ReturnIdleEffect gives.
 */
package app.tornelio.updates

import app.tornelio.model.Alert

object ReturnIdleState : () -> Alert {
    override fun invoke(): Alert = Alert.Dismissed
}
