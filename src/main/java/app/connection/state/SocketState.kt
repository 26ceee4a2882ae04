/*
 * Wraps one integer connection state as an immutable value, so withState builds a new instance
 * instead of changing this one.
 */
package app.connection.state

class SocketState(
    val connectionState: Int
) {
    override fun toString(): String =
        "SocketState(connectionState=$connectionState)"

    fun withState(
        newState: Int
    ): SocketState {
        return SocketState(newState)
    }

    /**
     * Equal exactly when connectionState matches, which keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SocketState) {
            return false
        }
        if (connectionState != other.connectionState) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = connectionState.hashCode()

}
