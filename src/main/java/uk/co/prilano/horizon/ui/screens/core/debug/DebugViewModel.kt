/*
 * Serves the debug screen. On creation it starts eight coroutines in viewModelScope that run the
 * message and call state, fields and log collectors, the internet-state listener and
 * DebugUserDetailsLoader. After that, onEvent maps each DebugEvent to one action: posting to the
 * internal or external event bus, restarting the messages connection, launching the database wipe,
 * or playing a one-off effect. Every coroutine started here belongs to viewModelScope, so all of
 * them are cancelled when the view model is cleared.
 */
package uk.co.prilano.horizon.ui.screens.core.debug

import androidx.lifecycle.viewModelScope
import app.auth.AuthApi
import app.config.UserProvider
import app.connection.Connection2
import app.connectivity.InternetStateProvider
import app.credentials.CredentialStoreInterface
import app.debug.collectCallLogs
import app.debug.collectCallState
import app.debug.collectCallStateFields
import app.debug.ClearAllDataMessage
import app.debug.CopyMessagesAction
import app.debug.DebugEffect
import app.debug.DebugEvent
import app.debug.DebugState
import app.debug.DebugUserDetailsLoader
import app.debug.DismissEffectAction
import app.debug.listenInternetState
import app.debug.collectMessageLogs
import app.debug.collectMessageState
import app.debug.collectMessageStateFields
import app.debug.nukeDbClicked
import app.internalevent.InternalEventBus
import app.events.mapper.ExternalEventBus
import app.events.ViewEvent
import kotlinx.coroutines.launch
import app.udf.UdfViewModel
import uk.co.prilano.horizon.data.remote.entities.events.CallIncomingAps
import uk.co.prilano.horizon.data.remote.entities.events.CallIncomingPayload
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent
import uk.co.prilano.horizon.data.remote.entities.events.IncomingCallNotification
import uk.co.prilano.horizon.domain.entities.call.CallIncomingEvent

class DebugViewModel(
    internal val authProvider: AuthApi,
    internal val diagnostics: UserProvider,
    internal val messagesSocket: Connection2<ExternalEvent>,
    internal val callSocket: Connection2<CallIncomingEvent>,
    private val internalEventBus: InternalEventBus,
    private val externalEventBus: ExternalEventBus,
    internal val internetState: InternetStateProvider,
    internal val credentialsStore: CredentialStoreInterface,
) : UdfViewModel<DebugState, DebugEvent, DebugEffect>("Debug", DebugState.DEFAULT) {
    /**
     * Each collector gets its own launch so they run concurrently. If they shared one coroutine, a
     * collector that never completes would keep the ones after it from ever starting.
     */
    init {
        viewModelScope.launch { collectMessageState() }
        viewModelScope.launch { collectMessageStateFields() }
        viewModelScope.launch { collectMessageLogs() }
        viewModelScope.launch { collectCallState() }
        viewModelScope.launch { collectCallStateFields() }
        viewModelScope.launch { collectCallLogs() }
        viewModelScope.launch { listenInternetState() }
        // The loader is built with this view model and invoked at once, inside its own coroutine
        // like the collectors above.
        viewModelScope.launch { DebugUserDetailsLoader(this@DebugViewModel)() }
    }

    override fun onEvent(event: DebugEvent) {
        when (event) {
            // The logout request is posted on the internal bus first, and only then is the
            // ClearAllDataMessage effect played. The effect therefore does not wait for the logout
            // to finish.
            DebugEvent.ClearDataClicked -> {
                internalEventBus.postEvent(ViewEvent.LogoutRequested)
                playEffect(ClearAllDataMessage)
            }
            // nukeDbClicked runs in a coroutine, so onEvent returns immediately and the work is
            // cancelled if the view model is cleared.
            DebugEvent.NukeDbClicked -> viewModelScope.launch { nukeDbClicked() }
            // Builds an IncomingCallNotification from default-constructed aps and payload objects
            // and passes it to externalEventBus.handleEvent. No socket is involved.
            DebugEvent.SimulateIncomingCallClicked -> {
                externalEventBus.handleEvent(
                    IncomingCallNotification(
                        CallIncomingAps(),
                        CallIncomingPayload(),
                    )
                )
            }
            // The action is given this view model, so it works from whatever the view model holds
            // when the effect is handled.
            DebugEvent.CopyMessagesClicked -> playEffect(CopyMessagesAction(this))
            DebugEvent.ShowCallScreenClicked -> internalEventBus.postEvent(ViewEvent.ShowCallScreen)
            // Only messagesSocket is restarted, closed before connecting again; callSocket is left
            // untouched.
            DebugEvent.ReconnectMessagesClicked -> {
                messagesSocket.closeConnection()
                messagesSocket.connect()
            }
            DebugEvent.DismissClicked -> playEffect(DismissEffectAction)
            // Nothing to reload: the collectors started in init keep the state current.
            DebugEvent.Resumed -> Unit
        }
    }
}
