/*
 * Immutable connection state; messageToDisplay is an Android string resource id, not literal text.
 */
package ui.state

import uk.co.prilano.horizon.R

data class WebSocketConnectionState(
    val shouldForceHide: Boolean = false,
    val isVisible: Boolean = false,
    val messageToDisplay: Int = R.string.no_internet_connection,
    val socketState: Int = 2,
    val hasNetworkConnection: Boolean = true
)
