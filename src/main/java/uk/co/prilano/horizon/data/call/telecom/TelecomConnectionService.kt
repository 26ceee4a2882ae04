/*
 * Connects the app's calls to Android Telecom as a self-managed ConnectionService. When Telecom
 * asks for a connection, the request extras are parsed for a call id and display name. A
 * TelecomConnection is then built whose events go to callManager, and it is stored in the
 * connections map under that call id. handleAction takes the service instance and an action
 * intent, looks up the connection by the intent's call id, and changes its state, key or audio
 * route. The connections map and removedCallId are the state both paths share; onDestroy clears
 * the map and unregisters the receiver added in onCreate.
 */
package uk.co.prilano.horizon.data.call.telecom

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.telecom.CallAudioState
import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.DisconnectCause
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telecom.VideoProfile
import app.callaudio.CallAudioDevice
import app.call.manager.CallManager
import javax.inject.Inject
import timber.log.Timber
import telecom.ConnectionEventReceiver
import telecom.TelecomActions
import telecom.TelecomConnection
import telecom.TelecomConnectionData
import telecom.CallAudioRoutes
import telecom.CallEvent
import telecom.TelecomServiceBase
import uk.co.prilano.horizon.domain.entities.MissingCallConnectionDetails
import uk.co.prilano.horizon.domain.entities.TelecomActionNotFoundException
import uk.co.prilano.horizon.domain.entities.TelecomConnectionNotFoundException
import uk.co.prilano.horizon.domain.entities.TelecomEventForRemovedCallIdError

class TelecomConnectionService : TelecomServiceBase() {

    companion object {
        /**
         * Works in three stages: mute and unmute return at once, the call id is resolved to a
         * stored connection (logging and returning if that fails), and the action string then
         * selects the state change. Action strings not listed in the when block are ignored.
         */
        fun handleAction(instance: TelecomConnectionService, intent: Intent?) {
            Timber.tag("TelecomConnectionService").d("handleAction $intent")

            val intentActionName = intent?.action
            val callId = intent?.getStringExtra("key.call-id")

            // These two actions return before any lookup, so they never log a not-found error.
            if (intentActionName == "uk.co.prilano.horizon.telecom.action.CALL_MUTE" || intentActionName == "uk.co.prilano.horizon.telecom.action.CALL_UNMUTE") {
                /* Mute and unmute actions are not handled here */
                return
            }

            // Returns null, after logging, when the intent has no action or no call id, or when
            // the id is not a key of connections.
            fun findConnectionData(): TelecomConnectionData? {
                val name = intent?.action
                val id = intent?.getStringExtra("key.call-id")

                return if (name != null && id != null) {
                    val connection = instance.connections[id]
                    if (connection != null) {
                        TelecomConnectionData(id, name, connection)
                    } else {
                        Timber.tag("TelecomConnectionService").e(TelecomConnectionNotFoundException(name, id))
                        null
                    }
                } else {
                    Timber.tag("TelecomConnectionService").e(TelecomActionNotFoundException())
                    null
                }
            }

            // Chooses which error to log. For example, after UPDATE_ID moves a call from "a" to
            // "b", a later intent for "a" logs TelecomEventForRemovedCallIdError. If the call id
            // and removedCallId are both null, that same branch is taken.
            val connectionData = findConnectionData() ?: return run {
                if (callId == instance.removedCallId) {
                    Timber.tag("TelecomConnectionService").e(TelecomEventForRemovedCallIdError(intentActionName, callId))
                } else {
                    Timber.tag("TelecomConnectionService").e(TelecomConnectionNotFoundException(intentActionName, callId))
                }
            }

            when (connectionData.action) {
                "uk.co.prilano.horizon.telecom.action.LOCAL_ANSWER" -> connectionData.connection.setActive()
                "uk.co.prilano.horizon.telecom.action.LOCAL_REJECT" -> instance.removeConnection(connectionData)
                "uk.co.prilano.horizon.telecom.action.LOCAL_HANGUP" -> {
                    // Sets the local-side cause before destroy() releases the connection.
                    connectionData.connection.setDisconnected(DisconnectCause(DisconnectCause.LOCAL))
                    connectionData.connection.destroy()
                }
                "uk.co.prilano.horizon.telecom.action.REMOTE_ANSWER" -> connectionData.connection.setActive()
                "uk.co.prilano.horizon.telecom.action.REMOTE_REJECT" -> instance.removeConnection(connectionData)
                "uk.co.prilano.horizon.telecom.action.REMOTE_HANGUP" -> {
                    connectionData.connection.setDisconnected(DisconnectCause(DisconnectCause.REMOTE))
                    connectionData.connection.destroy()
                    // Removing the entry makes later intents with this id take the not-found path.
                    instance.connections.remove(connectionData.callId)
                }
                "uk.co.prilano.horizon.telecom.action.REMOTE_ANSWER_ELSEWHERE" -> {
                    // DisconnectCause.ANSWERED_ELSEWHERE exists only from API 25, so older devices
                    // report REMOTE.
                    if (Build.VERSION.SDK_INT >= 25) {
                        connectionData.connection.setDisconnected(DisconnectCause(DisconnectCause.ANSWERED_ELSEWHERE))
                    } else {
                        connectionData.connection.setDisconnected(DisconnectCause(DisconnectCause.REMOTE))
                    }
                    connectionData.connection.destroy()
                    instance.connections.remove(connectionData.callId)
                }
                "uk.co.prilano.horizon.telecom.action.CALL_ON_HOLD" -> connectionData.connection.setOnHold()
                "uk.co.prilano.horizon.telecom.action.CALL_UNHOLD" -> connectionData.connection.setActive()
                "uk.co.prilano.horizon.telecom.action.UPDATE_ID" -> {
                    instance.log("Updating ID")
                    // Without the new id extra, the code logs and returns, and the map stays
                    // unchanged.
                    val newId = intent?.getStringExtra("key.call-updated-id")
                    newId ?: return Timber.tag("TelecomConnectionService").e(TelecomActionNotFoundException())
                    connectionData.let {
                        // Keeps only the most recently replaced id. The old key is dropped and the
                        // same connection object is stored under newId, with its own callId
                        // updated to match.
                        instance.removedCallId = connectionData.callId
                        instance.connections.remove(connectionData.callId)
                        instance.connections[newId] = connectionData.connection
                        connectionData.connection.callId = newId
                    }
                }
                "uk.co.prilano.horizon.telecom.action.SWITCH_AUDIO_DEVICE" -> {
                    // A missing audio-device extra logs an error and changes no route.
                    val audioDevice = intent?.getParcelableExtra<CallAudioDevice>("key.audio-device")
                                      ?: return Timber.tag("TelecomConnectionService").e(TelecomActionNotFoundException())
                    // Device types not matched here fall back to the earpiece route.
                    val routeValue = when (audioDevice.type) {
                        CallAudioRoutes.TYPE_SPEAKER -> CallAudioState.ROUTE_SPEAKER
                        CallAudioRoutes.TYPE_EARPIECE -> CallAudioState.ROUTE_EARPIECE
                        CallAudioRoutes.TYPE_BLUETOOTH_SCO -> CallAudioState.ROUTE_BLUETOOTH
                        CallAudioRoutes.TYPE_WIRED_HEADSET -> CallAudioState.ROUTE_WIRED_HEADSET
                        else -> CallAudioState.ROUTE_EARPIECE
                    }

                    // Below API 26 this action has no effect.
                    if (Build.VERSION.SDK_INT >= 26) {
                        // From API 28, a Bluetooth device whose address equals audioDevice.id is
                        // requested directly. If none matches, or on API 26–27, the code falls
                        // back to the generic ROUTE_BLUETOOTH value.
                        if (audioDevice.type == CallAudioRoutes.TYPE_BLUETOOTH_SCO && Build.VERSION.SDK_INT >= 28) {
                            val bluetoothDevices = connectionData.connection.callAudioState.supportedBluetoothDevices
                            val device = bluetoothDevices.firstOrNull { device -> device.address == audioDevice.id }

                            if (device != null) {
                                connectionData.connection.requestBluetoothAudio(device)
                            } else {
                                connectionData.connection.setAudioRoute(routeValue)
                            }
                        } else {
                            connectionData.connection.setAudioRoute(routeValue)
                        }
                    }
                }
                "uk.co.prilano.horizon.telecom.action.RINGER" -> instance.removeConnection(connectionData)
            }
        }
    }

    /**
     * Holds the two request fields that parseConnectionRequest requires to be present.
     */
    private data class ConnectionRequestData(val callId: String, val displayName: String)

    /**
     * Live connections keyed by call id. Entries are added by the create methods, re-keyed by
     * UPDATE_ID, and removed by reject, remote hangup, answered elsewhere and RINGER.
     */
    private val connections = mutableMapOf<String, TelecomConnection>()
    /**
     * Set in onCreate; unregistered and set back to null in onDestroy.
     */
    private var receiver: ConnectionEventReceiver? = null
    /**
     * Receives every CallEvent through handleConnectionEvent. It must be injected before any event
     * arrives, or reading this lateinit property throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var callManager: CallManager
    /**
     * Last call id replaced by UPDATE_ID. It is used only to choose which error handleAction logs.
     */
    private var removedCallId: String? = null

    /**
     * Outgoing requests carry their extras nested under EXTRA_OUTGOING_CALL_EXTRAS; when that
     * bundle is absent, the top-level extras are read. If either key is missing,
     * MissingCallConnectionDetails is thrown out of the calling Telecom callback.
     */
    private fun parseConnectionRequest(request: ConnectionRequest?): ConnectionRequestData {
        val extras = request?.extras?.getBundle(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS) ?: request?.extras
        val callId = extras?.getString("key.call-id")
        val displayName = extras?.getString("key.display-name")
        if (callId == null || displayName == null) {
            throw MissingCallConnectionDetails(callId, displayName)
        }

        return ConnectionRequestData(callId, displayName)
    }

    /**
     * Passed to each TelecomConnection as its event callback, so connection events reach
     * CallManager.
     */
    private fun handleConnectionEvent(event: CallEvent) {
        callManager.onTelecomMessage(event)
    }

    /**
     * Used for local reject, remote reject and RINGER. All three end the call with the REJECTED
     * cause and drop the map entry.
     */
    fun removeConnection(connectionData: TelecomConnectionData) {
        connectionData.let {
            connectionData.connection.setDisconnected(DisconnectCause(DisconnectCause.REJECTED))
            connectionData.connection.destroy()
            connections.remove(connectionData.callId)
        }
    }

    /**
     * The receiver is registered for every action in TelecomActions.ACTIONS before
     * super.onCreate() runs.
     */
    override fun onCreate() {
        Timber.tag("TelecomConnectionService").d("onCreate")
        receiver = ConnectionEventReceiver(this)

        val filter = IntentFilter().apply {
            TelecomActions.ACTIONS.forEach { action ->
                addAction(action)
            }
        }
        // On API 33 and above the export flag is passed; RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }

        super.onCreate()
    }

    /**
     * Create outgoing connection.
     */
    override fun onCreateOutgoingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ): Connection {
        log("onCreateOutgoingConnection")

        // Throws when the request lacks a call id or display name.
        val requestData = parseConnectionRequest(request)
        val connection =  TelecomConnection(
            this,
            false,
            requestData.displayName,
            requestData.callId,
            this::handleConnectionEvent
        )

        connection.apply {
            if (Build.VERSION.SDK_INT >= 26) {
                // Self-managed mode needs API 26, so older devices keep the default properties.
                connectionProperties = Connection.PROPERTY_SELF_MANAGED
            }
            // Adds hold and mute capabilities to whatever capabilities the connection already has,
            // without replacing them.
            connectionCapabilities = connectionCapabilities or Connection.CAPABILITY_HOLD or Connection.CAPABILITY_SUPPORT_HOLD or Connection.CAPABILITY_MUTE

            videoState = VideoProfile.STATE_AUDIO_ONLY

            setCallerDisplayName(requestData.displayName, TelecomManager.PRESENTATION_ALLOWED)

            // The connection starts in the dialing state and is then marked initialized before
            // Telecom receives it.
            setDialing()
            setInitialized()
        }

        // A repeated call id overwrites the earlier map entry.
        connections[requestData.callId] = connection
        return connection
    }

    /**
     * Create outgoing connection failed.
     */
    override fun onCreateOutgoingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ) {
        // Tells CallManager the outgoing call will not proceed, identified by its call id. Parsing
        // can throw here as well.
        Timber.tag("TelecomConnectionService").w("onCreateOutgoingConnectionFailed")
        val requestData = parseConnectionRequest(request)
        handleConnectionEvent(CallEvent.OnOutgoingCallNotProceeding(requestData.callId))
        super.onCreateOutgoingConnectionFailed(connectionManagerPhoneAccount, request)
    }

    override fun onCreateIncomingConnection(connectionManagerPhoneAccount: PhoneAccountHandle?, request: ConnectionRequest?): Connection {
        // Start time for the duration that is logged just before the connection is returned.
        val timer = System.currentTimeMillis()
        log("onCreateIncomingConnection")
        val requestData = parseConnectionRequest(request)
        val connection =  TelecomConnection(
            this,
            true,
            requestData.displayName,
            requestData.callId,
            this::handleConnectionEvent
        )

        connection.apply {
            if (Build.VERSION.SDK_INT >= 26) {
                connectionProperties = Connection.PROPERTY_SELF_MANAGED
            }

            /* add the following capabilities: supports hold, hold, mute */
            connectionCapabilities = connectionCapabilities or Connection.CAPABILITY_SUPPORT_HOLD or Connection.CAPABILITY_HOLD or Connection.CAPABILITY_MUTE

            setCallerDisplayName(requestData.displayName, TelecomManager.PRESENTATION_ALLOWED)
            // The display name string is also used, through Uri.parse, as the connection's
            // address.
            setAddress(Uri.parse(requestData.displayName), TelecomManager.PRESENTATION_ALLOWED)
            videoState = VideoProfile.STATE_AUDIO_ONLY
            // Incoming connections start ringing, whereas outgoing ones start dialing.
            setRinging()
            setInitialized()
        }

        connections[requestData.callId] = connection
        log("onCreateIncomingConnection result in ${System.currentTimeMillis() - timer} ms")
        return connection
    }

    override fun onCreateIncomingConnectionFailed(connectionManagerPhoneAccount: PhoneAccountHandle?, request: ConnectionRequest?) {
        Timber.tag("TelecomConnectionService").w("onCreateIncomingConnectionFailed")
        val requestData = parseConnectionRequest(request)
        // Reports OnIncomingCallNotProceeding for the request's call id before calling the base
        // class.
        handleConnectionEvent(CallEvent.OnIncomingCallNotProceeding(requestData.callId))
        super.onCreateIncomingConnectionFailed(connectionManagerPhoneAccount, request)
    }

    override fun onDestroy() {
        Timber.tag("TelecomConnectionService").d("onDestroy")
        // Only empties the map; the stored connections are not disconnected here.
        connections.clear()
        // The null check covers the case where onCreate never set a receiver.
        receiver?.let { unregisterReceiver(it) }
        receiver = null
        super.onDestroy()
    }

    /**
     * Only logs the intent; the return value comes from the base class unchanged.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.tag("TelecomConnectionService").d("onStartCommand $intent")
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Writes a debug message under the same Timber tag used elsewhere in this class.
     */
    private fun log(message: String) {
        Timber.tag("TelecomConnectionService").d(message)
    }
}
