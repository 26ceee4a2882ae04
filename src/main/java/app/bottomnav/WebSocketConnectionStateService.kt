/*
 * Drives the connection banner from socket state changes, internet availability and the signed-in
 * user. Socket updates are dropped when they repeat the recorded state or the network is down.
 * Otherwise state 4 hides the banner, state 3 sets the connecting message and flag, and any other
 * state is just recorded. Each handler replaces the state with a copy, so fields it does not touch
 * survive.
 */
package app.bottomnav

import app.config.UserProvider
import app.connection.Connection2
import app.connection.state.SocketState
import app.connectivity.InternetState
import app.connectivity.InternetStateProvider
import message.MessageProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent
import ui.state.WebSocketConnectionState
import uk.co.prilano.horizon.domain.entities.core.Contact

class WebSocketConnectionStateService(
    val socketService: Connection2<ExternalEvent>,
    val internetStateProvider: InternetStateProvider,
    val messageProvider: MessageProvider,
    val dispatcher: UserProvider
) {

    var reconnectCount = 0
    internal val mutableState = MutableStateFlow(WebSocketConnectionState())
    /**
     * Set true on state 3 and false on moving into state 4; read when the network returns to
     * decide whether the banner shows again.
     */
    val connectingBanner = MutableStateFlow(false)
    val state = mutableState.asStateFlow()

    suspend fun handleSocketStateUpdated(socketState: SocketState) {

        // A repeat of the recorded socket state changes nothing, so two 3s in a row leave the
        // banner as it is.
        if (ensureAsConnectedSoThatYouDontDisplayConnectingIconTwice(socketState.connectionState)) return
        // While offline the socket state is not recorded, so the no-internet message stays in
        // place.
        if (!ensureAsInternetIsConnected()) return

        // The branches are empty because each helper has already updated the state when it returns
        // true.
        if (hasBeenConnectedThenConnectingButNowIsConnected(socketState)) {
        } else if (ensureThatWeStartReconnectingDialogIfConnectedThenConnecting(socketState.connectionState)) {
        } else {
            mutableState.value = mutableState.value.copy(
                socketState = socketState.connectionState
            )
        }
    }

    // Hides the banner when the socket moves into state 4 from any other state.
    private fun hasBeenConnectedThenConnectingButNowIsConnected(socketState: SocketState): Boolean {
        // Because repeats return early above, the recorded state is never 4 when a new 4 arrives;
        // a move from 3 to 4 hides the banner.
        return if (state.value.socketState == 4
            || socketState.connectionState != 4
        ) {
            false
        } else {
            connectingBanner.value = false
            mutableState.value = mutableState.value.copy(
                isVisible = false,
                socketState = socketState.connectionState
            )
            true
        }
    }


    // State 3 turns the connecting banner on and shows the connecting message.
    private fun ensureThatWeStartReconnectingDialogIfConnectedThenConnecting(connectionState: Int): Boolean {
        return if (connectionState == 3) {
            connectingBanner.value = true
            mutableState.value = mutableState.value.copy(
                socketState = connectionState,
                messageToDisplay = R.string.connecting
            )
            true
        } else {
            false
        }
    }


    /**
     * Only handleInternetStateUpdated changes this flag.
     */
    private fun ensureAsInternetIsConnected(): Boolean {
        return state.value.hasNetworkConnection
    }

    private fun ensureAsConnectedSoThatYouDontDisplayConnectingIconTwice(it: Int): Boolean {
        return if (state.value.socketState == it) {
            true
        } else {
            false
        }
    }

    // Offline, the banner says so; back online it shows again only if the socket is still
    // connecting.
    fun handleInternetStateUpdated(internetState: InternetState) {
        // If the socket reached 3 and the network then drops and returns, connectingBanner is
        // still true, so the banner reappears with the connecting message.
        mutableState.value = if (internetState.isConnected) {
            mutableState.value.copy(
                hasNetworkConnection = true,
                isVisible = connectingBanner.value,
                messageToDisplay = R.string.connecting
            )
        } else {
            mutableState.value.copy(
                hasNetworkConnection = false,
                isVisible = true,
                messageToDisplay = R.string.no_internet_connection
            )
        }
    }

    // Signed out, nobody is connecting: the banner stays hidden.
    fun handleLoggedInUser(contact: Contact?) {
        // Set on every call, so signing back in clears it.
        mutableState.value = mutableState.value.copy(shouldForceHide = contact == null)
    }

    companion object {
    }

}
