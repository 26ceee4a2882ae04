package app.connection

import app.connection.state.SocketState
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/**
 * Holds the state machine's current state code (SocketStateUtils numbering) and the SocketState
 * published to observers.
 */
class SocketStateHelper(private val source: SocketStateSource) {

    interface SocketStateSource {
        fun isOpenByDefault(): Boolean
        fun getSocketName(): String?
        fun getInitialState(): SocketState
        fun isAppInForeground(): Boolean
    }

    /** Starts at NOT_STARTED (2), the state every socket is created in. */
    @JvmField
    var connectionState: Int = 2

    @JvmField
    val socketState = MutableStateFlow(source.getInitialState())

    fun logState(message: String?) {
        Timber.tag("SocketStateHelper - ${source.getSocketName()}").d(message)
    }
}
