/*
 * Routes internal view events to HostViewModel extension functions, so the handlers share the view
 * model's state, coroutine scope, bottom navigation and socket service. Most branches dispatch a
 * bottom-navigation reducer, update MainState through a function object, or play an effect; the
 * rest launch coroutines on viewModelScope. Logout ends the current calls, schedules a logout for
 * the stored refresh token, then resets navigation and state. A reconnection processes any pending
 * deep link and then clears it from state.
 */
package app.host.events

import androidx.lifecycle.viewModelScope
import app.bottomnav.ResetState as ClearStateReducer
import app.bottomnav.ResetState as ResetStateReducer
import app.call.model.Presence
import app.navigation.NavDirections
import kotlinx.coroutines.launch
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.WebsocketIncorrectStateException
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import app.events.ViewEvent as InternalEvent
import uk.co.prilano.horizon.ui.screens.core.host.data.HostViewModel

/**
 * Maps each event to one action; events without a branch reach the empty else and are ignored.
 */
fun HostViewModel.handleInternalEventReceived(event: InternalEvent) {
    when (event) {
        is InternalEvent.LogoutRequested -> executeLogout()
        is InternalEvent.TokenUpdated -> updateToken(event.oldToken, event.newToken)
        // Runs the startup checks in viewModelScope, so they are cancelled together with the view
        // model.
        InternalEvent.ShowHome -> startupChecks.start(viewModelScope)
        InternalEvent.ShowSplash -> {
            playEffect(ClosedStateFactory)
        }
        InternalEvent.HideKeyboard -> playEffect(ReadyStateFactory)
        is InternalEvent.ShowBottomNavigation -> showBottomNavigation(event.showShadow)
        InternalEvent.ShowCallScreen -> bottomNavigation.dispatch(ResetStateReducer)
        InternalEvent.ShowProfile -> playEffect(LoadingStateFactory)
        is InternalEvent.ShowIncomingCallScreen -> playEffect(ProfileStateFactory(event))
        is InternalEvent.UpdateStatusBarColor -> updateState(SetStatusLambda(event.statusBarColor))
        is InternalEvent.UpdateBottomNavBarColor -> updateState(StateIntUpdate(event.navBarColor))
        InternalEvent.ShowContacts -> attemptWebSocketJoinAtDifferentServer()
        InternalEvent.ShowSettings -> restartWebSocketOnSettings()
        // ClearStateReducer and ResetStateReducer both alias ResetState, so NavigateBack and
        // ShowCallScreen dispatch the same reducer.
        InternalEvent.NavigateBack -> bottomNavigation.dispatch(ClearStateReducer)
        is InternalEvent.DestinationSelected -> selectDestination(0)
        is InternalEvent.ReconnectionOccurred -> onReconnectionOccurred()
        else -> {}
    }
}

/**
 * Ends each call listed in the call manager's current state before any other logout work.
 */
private fun HostViewModel.executeLogout() {
    ongoingCall.callManager.state.value.currentCalls.forEach {
        ongoingCall.callManager.endCall(it.callId)
    }

    // The token is read before handleLogout is launched, so the logout is scheduled for the token
    // that is still stored. Nothing is scheduled when no token is stored.
    credentialsStore.getRefreshToken()?.let(featureFlags::logOut)

    // The logout coroutine is only launched here, so the navigation reset and state updates below
    // do not wait for it to complete.
    viewModelScope.launch {
        handleLogoutCoroutine(this@executeLogout)
    }

    bottomNavigation.dispatch(ResetStateReducer)
    updateState(ClearCallLambda)
    playEffect(DisconnectedStateFactory)
}

private fun HostViewModel.updateToken(
    oldToken: String?,
    newToken: String?,
) {
    // Null tokens are passed on as empty strings, so tokenUpdatedCoroutine never receives null.
    viewModelScope.launch {
        tokenUpdatedCoroutine(oldToken.orEmpty(), newToken.orEmpty())
    }
}

private fun HostViewModel.showBottomNavigation(showShadow: Boolean) {
    // Both calls share one coroutine, so the shadow is set before the bar is made visible.
    viewModelScope.launch {
        bottomNavigation.setShadowVisibility(showShadow)
        bottomNavigation.setNavBarVisibility(true)
    }
}

/**
 * Counts calls and acts on every fourth one. Counts 0, 1 and 2 are only incremented to 1, 2 and 3.
 * At 3, a connected socket is closed and reconnected, and the count returns to 0 whether or not
 * the socket was connected.
 */
private fun HostViewModel.attemptWebSocketJoinAtDifferentServer() {
    if (callHeader.reconnectCount == 3) {
        with(callHeader.socketService) {
            if (isConnected()) {
                // A Timber tag applies only to the next log call, so it must directly precede the
                // log line.
                Timber.tag("WebSocketConnectionStateService")
                Timber.e(WebsocketIncorrectStateException())
                closeConnection()
                connect()
            }
        }
        callHeader.reconnectCount = 0
    } else {
        callHeader.reconnectCount++
    }
}

/**
 * Closes and reconnects the socket only when isStarted reports true; otherwise it only logs.
 */
private fun HostViewModel.restartWebSocketOnSettings() {
    with(callHeader.socketService) {
        when (isStarted()) {
            true -> {
                Timber.tag("WebSocketConnectionStateService")
                Timber.d("Restarting websocket to attempt join at different server")
                closeConnection()
                connect()
            }
            false -> {
                Timber.tag("WebSocketConnectionStateService")
                Timber.d("Restarting websocket is not necessary as not open")
            }
        }
    }
}

/**
 * Presence is marked available before the early return, so it is updated even when no deep link is
 * pending.
 */
private fun HostViewModel.handleDeepLink() {
    viewModelScope.launch {
        userSettings.updateContact(Presence.AVAILABLE, true)
    }

    // Returns here when no deep link is pending, leaving the state unchanged.
    val pendingUri = state.value.deepLinkRequestedUri ?: return

    when {
        // While the start destination is Login, the URI is left unhandled but is still cleared
        // below.
        callManager.getStartingDestination() == NavDirections.Login -> {
            // Do nothing, we must be logged out
        }
        pendingUri.scheme == "tel" -> {
            // Keep only the dialable characters of the number
            val number = pendingUri.schemeSpecificPart.orEmpty()
                .removePrefix("tel:")
                .filter { it.isDigit() || it == '+' }

            // A URI with no digits or '+' gives an empty number and opens no call.
            if (number.isNotBlank()) {
                Timber.tag(viewModelName)
                Timber.d("Deeplink click to dial handled")

                val request = OutgoingCallRequest(number, number, null)

                // The request reaches navigation through OutgoingCallAction, which produces an
                // OpenCall action.
                playEffect(OutgoingCallAction(request))
            }
        }
        else -> {
            Timber.tag(viewModelName)
            Timber.w("Unexpected deeplink $pendingUri")
        }
    }

    // Clears the pending URI in every branch after the early return, so a handled or rejected link
    // is not processed again on a later reconnection.
    updateState(ResetStateUpdate)
}

private fun HostViewModel.onReconnectionOccurred() {
    handleDeepLink()
}
