/*
 * An exception with no cause whose message is always null, so only its type identifies it.
 */
package uk.co.prilano.horizon.data.call.manager.entities

internal class CallStuckException() : Exception() {
    override val message: String?
        get() = null
}
