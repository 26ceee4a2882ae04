/*
 * Hosts the main screen and wires its headers and bottom navigation. On construction it resolves
 * the starting destination and subscribes to the internal event bus, the current-user flow, the
 * ongoing and incoming call state, socket status, internet state and the debounced connecting
 * banner, all in viewModelScope. The bottom-navigation, ongoing-call, incoming-call and socket
 * services each hold their own state flow. The view model feeds their source flows in through
 * collector objects and reacts to each service's output through the initJoin* functions. It then
 * decides whether to play the licence and Google Play warning effects. onEvent handles header
 * buttons, bottom-navigation taps, screen visits and deep links by calling the services or playing
 * effects, and selectDestination turns a menu id into a navigation effect.
 */
package uk.co.prilano.horizon.ui.screens.core.host.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import app.auth.AuthApi
import app.bottomnav.BottomNavigationStateService
import app.bottomnav.ConnectingBannerCollector
import app.bottomnav.HostStartUpService
import app.bottomnav.IncomingCallHeaderService
import app.bottomnav.IncomingCallStateCollector
import app.bottomnav.OngoingCallHeaderStateService
import app.bottomnav.OngoingCallStateCollector
import app.bottomnav.ObserveLoggedInUser
import app.bottomnav.SetCountState
import app.bottomnav.SetIndexState
import app.bottomnav.StartMessageProcessingCycle
import app.bottomnav.WebSocketConnectionStateService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import app.credentials.CredentialStoreInterface
import app.navigation.NavDirections
import app.internalevent.InternalEventBus
import app.host.events.ConnectedStateFactory
import app.host.events.ErrorStateFactory
import app.host.events.IdleStateFactory
import app.host.events.IncomingCallStateFactory
import app.host.events.initJoinBottomNavCoroutine
import app.host.events.initJoinIncomingHeaderCoroutine
import app.host.events.initJoinOngoingHeaderCoroutine
import app.host.events.initJoinWebSocketCoroutine
import app.host.events.InitialStateFactory
import app.host.events.handleInternalEventReceived
import app.host.events.ServiceBundle
import app.host.events.SetCallerLambda
import host.SetUriLambda
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import app.usecase.logout.LogOutUseCase
import app.navigation4.MainState
import app.navigation4.NavigationAction
import app.navigation4.NavigationEvent
import preferences.PreferencesStore
import preferences.SharedPreferencesStore
import app.socket.api.RemoteApi
import startup.StartingDestinationResolver
import startup.StartingDestinationSource
import app.tasks3.TaskScheduler
import app.udf.UdfViewModel
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.CallNotFoundException
import uk.co.prilano.horizon.domain.entities.MenuOptionOutOfRangeException
import app.utils.isDebugBuild

class HostViewModel(
    internal val internalEventBus: InternalEventBus,
    private val analytics: Logger2,
    internal val callManager: StartingDestinationSource,
    internal val bottomNavigation: BottomNavigationStateService,
    internal val ongoingCall: OngoingCallHeaderStateService,
    private val incomingCall: IncomingCallHeaderService,
    internal val callHeader: WebSocketConnectionStateService,
    internal val startupChecks: HostStartUpService,
    internal val userSettings: RemoteApi,
    internal val sessionStore: LogOutUseCase,
    internal val featureFlags: TaskScheduler,
    internal val credentialsStore: CredentialStoreInterface,
    private val licenseStore: PreferencesStore,
    serviceBundle: ServiceBundle,
    internal val authProvider: AuthApi,
) : UdfViewModel<MainState, NavigationEvent, NavigationAction>(viewModelName = "Host", MainState()) {
    init {
        internalEventBus.events.onEach { handleInternalEventReceived(it) }.launchIn(viewModelScope)

        // The injected StartingDestinationSource must also be a StartingDestinationResolver, or
        // this cast throws ClassCastException while the view model is being constructed.
        val startingDestination = (callManager as StartingDestinationResolver).getStartingDestination()
        // State and the selected bottom-navigation index are both set from the starting
        // destination before any effect is played.
        updateState(SetCallerLambda(startingDestination))
        bottomNavigation.updateState(SetIndexState(startingDestination.destinationId))
        // No InitialStateFactory effect is played when the app starts on the Login destination.
        if (startingDestination != NavDirections.Login) {
            this.playEffect(InitialStateFactory)
        }

        // This is only an alias of viewModelScope, so these collectors stop together with the view
        // model.
        val bottomNavigationScope = viewModelScope
        bottomNavigation.contactRepository
            .getCurrentUserFlow()
            .onEach(ObserveLoggedInUser(bottomNavigation, bottomNavigationScope)::invoke)
            .launchIn(bottomNavigationScope)
        bottomNavigation.stateFlow.onEach { initJoinBottomNavCoroutine(it) }.launchIn(viewModelScope)

        // The ongoing-call service's state is driven from the call manager's state through
        // OngoingCallStateCollector. The view model then reacts to the service's own stateFlow on
        // the next line.
        ongoingCall
            .callManager
            .state
            .onEach(OngoingCallStateCollector(ongoingCall)::collect)
            .launchIn(viewModelScope)
        ongoingCall.stateFlow.onEach { initJoinOngoingHeaderCoroutine(it) }.launchIn(viewModelScope)

        incomingCall
            .callManager
            .state
            .onEach(IncomingCallStateCollector(incomingCall)::collect)
            .launchIn(viewModelScope)
        incomingCall.stateFlow.onEach { initJoinIncomingHeaderCoroutine(it) }.launchIn(viewModelScope)

        // This is another alias of viewModelScope, shared by all socket-related collectors below.
        val webSocketScope = viewModelScope
        callHeader
            .socketService
            .statusFlow
            .onEach(callHeader::handleSocketStateUpdated)
            .launchIn(webSocketScope)
        callHeader.dispatcher.getCurrentUserFlow().onEach(callHeader::handleLoggedInUser).launchIn(webSocketScope)
        callHeader.internetStateProvider.state.onEach(callHeader::handleInternetStateUpdated).launchIn(webSocketScope)
        // The message processing cycle is started once per view model, in the same scope as the
        // socket collectors.
        webSocketScope.launch { StartMessageProcessingCycle(callHeader, webSocketScope)() }
        // With debounce, a banner value is passed on only after 2000 ms without a newer one. For
        // example, if the banner flips on and then off again within 1 s, only the final value
        // reaches ConnectingBannerCollector.
        callHeader.connectingBanner
            .debounce(timeoutMillis = 2000)
            .onEach(ConnectingBannerCollector(callHeader)::collect)
            .launchIn(webSocketScope)
        callHeader.state.onEach { initJoinWebSocketCoroutine(it) }.launchIn(viewModelScope)

        // User sync is requested with viewModelScope, so any work it launches shares the view
        // model's lifetime.
        startupChecks.handleRequestUserSync(viewModelScope)

        // Check if the user has agreed to the terms and conditions and show the agreement screen if not
        // unless this is a dev build
        val logger = Timber
        // licenseStore must be a SharedPreferencesStore, or this cast throws ClassCastException.
        if (!(licenseStore as SharedPreferencesStore).isAgreementAccepted() && !isDebugBuild()) {
            // Timber.tag applies only to the next log call, which is why the tag is set again
            // before each message.
            logger.tag(viewModelName)
            logger.d("License not agreed to, showing license screen")
            playEffect(ConnectedStateFactory)
        } else {
            logger.tag(viewModelName)
            logger.d("License agreed to, not showing license screen")
        }

        /*
        Check if the user has any Google Play Services warnings to show and show them if they haven't been shown before
         */
        val shouldShowGooglePlayWarning =
            !serviceBundle.preferences.isGooglePlayWarningShown() &&
                GoogleApiAvailabilityLight
                    .getInstance()
                    .isGooglePlayServicesAvailable(serviceBundle.context) != ConnectionResult.SUCCESS
        // The flag is written on every construction, but the check above has already read it.
        // Suppose services are unavailable on a launch where the flag is still unset. The check
        // gives true, the warning plays once, and later launches read the flag as set and skip the
        // warning even if services are still unavailable.
        serviceBundle.preferences.setGooglePlayWarningShown()

        if (shouldShowGooglePlayWarning) {
            logger.tag(viewModelName)
            logger.d("Google Play Services is not available. Showing warning")
            playEffect(IdleStateFactory)
        }
    }

    override fun onEvent(event: NavigationEvent) {
        when (event) {
            // Call Header Controls
            NavigationEvent.Resume -> {
                // Only the first entry of currentCalls is acted on. An empty list logs
                // CallNotFoundException and ends no call.
                val call = ongoingCall.callManager.state.value.currentCalls.firstOrNull()
                if (call != null) {
                    ongoingCall.analytics.logButtonPress("call_header_end_call", "OngoingCallHeaderService")
                    ongoingCall.callManager.endCall(call.callId)
                } else {
                    val logger = Timber
                    logger.tag("OngoingCallHeaderService")
                    logger.e(CallNotFoundException())
                }
            }
            NavigationEvent.Create -> {
                val call = ongoingCall.callManager.state.value.currentCalls.firstOrNull()
                if (call != null) {
                    ongoingCall.analytics.logButtonPress("call_header_mute", "OngoingCallHeaderService")
                    // Toggles mute from the call's current value: a muted call gets
                    // setMuted(callId, false).
                    val newMuteState = !call.isMuteEnabled
                    ongoingCall.callManager.setMuted(call.callId, newMuteState)
                } else {
                    val logger = Timber
                    logger.tag("OngoingCallHeaderService")
                    logger.e(CallNotFoundException())
                }
            }
            NavigationEvent.Destroy -> {
                val call = ongoingCall.callManager.state.value.currentCalls.firstOrNull()
                if (call != null) {
                    ongoingCall.analytics.logButtonPress("call_header_audio_device", "OngoingCallHeaderService")
                    // The button press is logged before the device lookup. If nextAudioDevice
                    // returns null, the logged press has no effect.
                    val audioDevice = ongoingCall.callManager.state.value.nextAudioDevice()
                    if (audioDevice != null) {
                        ongoingCall.callManager.selectAudioDevice(audioDevice)
                    }
                } else {
                    val logger = Timber
                    logger.tag("OngoingCallHeaderService")
                    logger.e(CallNotFoundException())
                }
            }

            // Bottom Navigation Controls
            is NavigationEvent.BottomNavOptionChanged -> {
                val destinationId = event.option
                // A count update is sent only for the six bottom-navigation ids; any other option
                // id is ignored.
                if (destinationId == R.id.destination_chat_history ||
                    destinationId == R.id.destination_dial_pad ||
                    destinationId == R.id.destination_call_history ||
                    destinationId == R.id.destination_room ||
                    destinationId == R.id.destination_more ||
                    destinationId == R.id.destination_favourites_main
                ) {
                    bottomNavigation.updateState(SetCountState(destinationId))
                }
            }
            is NavigationEvent.BottomNavOptionSelected -> this.selectDestination(event.option)

            // Incoming Caller Header Controls
            NavigationEvent.Reload -> {
                // The incoming call is read from the service's stateFlow, not from the call
                // manager's state.
                val call = incomingCall.stateFlow.value.callIncoming
                if (call != null) {
                    incomingCall.analytics.logButtonPress("incoming_call_header_end_call", "IncomingCallHeaderService")
                    incomingCall.callManager.rejectCall(call.callId)
                } else {
                    val logger = Timber
                    logger.tag("IncomingCallHeaderService")
                    logger.e(CallNotFoundException())
                }
                // The state is cleared whether or not a call was found, so the header resets even
                // after the not-found error is logged.
                incomingCall.clearState()
            }
            // Both Up and Back answer the call, but only Up logs a button press.
            NavigationEvent.Up -> {
                incomingCall.analytics.logButtonPress("incoming_call_header_answer_video", "IncomingCallHeaderService")
                incomingCall.answerCall()
            }
            NavigationEvent.Back -> {
                incomingCall.answerCall()
            }
            // The full-screen effect carries the incoming call itself. Without a call, only an
            // error is logged.
            NavigationEvent.Stop -> {
                val call = incomingCall.stateFlow.value.callIncoming
                if (call != null) {
                    val logger = Timber
                    logger.tag(this.viewModelName)
                    logger.i("User clicked on call header to open full call screen")
                    playEffect(IncomingCallStateFactory(call))
                } else {
                    val logger = Timber
                    logger.tag(this.viewModelName)
                    logger.e(CallNotFoundException())
                }
            }

            // Other events
            is NavigationEvent.ScreenVisit -> {
                analytics.logScreenView(event.destination)
            }
            NavigationEvent.Pause -> {
                analytics.logButtonPress("call_header", this.viewModelName)
                playEffect(ErrorStateFactory)
            }
            NavigationEvent.Start -> {
                val coroutineScope = viewModelScope
                // checkForDND runs only while the bottom navigation is visible according to its
                // current mutable state.
                if (bottomNavigation.mutableStateFlow.value.isBottomNavigationVisible) {
                    bottomNavigation.checkForDND(coroutineScope)
                }
            }
            is NavigationEvent.DeepLinkRequested -> {
                updateState(SetUriLambda(event.uri))
            }

            else -> {}
        }
    }

    /**
     * Moves the bottom navigation to the tapped destination. Each known id maps to a destination
     * and a menu index from 0 to 5. An unknown id logs MenuOptionOutOfRangeException and falls
     * back to DialPad with index 1. For example, tapping the room id while dial pad is selected
     * sets the index to Room, stores menu option 3 and plays OpenScreen(Room).
     */
    internal fun selectDestination(
        destinationId: Int,
    ) {
        // Tapping the destination that is already selected does nothing: no state update, no
        // stored menu option and no navigation effect.
        if (bottomNavigation.mutableStateFlow.value.selectedDestinationId == destinationId) return
        val (destination, menuIndex) =
            when (destinationId) {
                R.id.destination_chat_history -> Pair(NavDirections.ChatHistory, 0)
                R.id.destination_dial_pad -> Pair(NavDirections.DialPad, 1)
                R.id.destination_call_history -> Pair(NavDirections.CallHistory, 2)
                R.id.destination_room -> Pair(NavDirections.Room, 3)
                R.id.destination_more -> Pair(NavDirections.More, 4)
                R.id.destination_favourites_main -> Pair(NavDirections.FavouritesMain, 5)
                else -> {
                    val logger = Timber
                    logger.tag("BottomNavigationStateService")
                    logger.e(MenuOptionOutOfRangeException())
                    Pair(NavDirections.DialPad, 1)
                }
            }

        bottomNavigation.updateState(SetIndexState(destination.destinationId))

        // The More destination still updates the index and navigates, but it is never stored as
        // the menu option, so the stored option stays at the previous destination.
        if (destinationId != R.id.destination_more) {
            bottomNavigation.dndRepository.setMenuOption(menuIndex)
        }

        // The effect is passed as a lambda that builds OpenScreen for the chosen destination.
        this.playEffect { NavigationAction.OpenScreen(destination) }
    }
}
