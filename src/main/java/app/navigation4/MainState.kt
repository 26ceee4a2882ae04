/*
 * Holds the main screen's view state: sub-states for the bottom navigation, the ongoing and
 * incoming call headers and the web-socket connection, the status and navigation bar colours, and
 * an optional navigation start destination, requested deep link and avatar URI.
 */
package app.navigation4

import android.net.Uri

import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import app.udf.ViewState
import ui.state.BottomNavigationState
import ui.state.IncomingCallHeaderState
import ui.state.OngoingCallHeaderState
import ui.state.WebSocketConnectionState
import uk.co.prilano.horizon.R

/**
 * Every field has a default, so MainState() is the initial state, with surface and bottom_nav
 * colours and no start destination, deep link or avatar; later states come from copy().
 */
data class MainState(
  val bottomNavigationState: BottomNavigationState = BottomNavigationState(),
  val ongoingCallHeaderState: OngoingCallHeaderState = OngoingCallHeaderState(),
  val incomingCallHeaderState: IncomingCallHeaderState = IncomingCallHeaderState(),
  val webSocketConnectionState: WebSocketConnectionState = WebSocketConnectionState(),
  @ColorRes
  val statusBarColor: Int = R.color.surface,
  @ColorRes
  val navBarColor: Int = R.color.bottom_nav,
  @IdRes val navGraphStartingDestination: Int? = null,
  val deepLinkRequestedUri: Uri? = null,
  val avatarUri: Uri? = null,
) : ViewState
