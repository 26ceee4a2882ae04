/*
 * Holds network connectivity, socket state and link-address events as flows, and registers a
 * ConnectivityCallback with the system ConnectivityManager on construction. The callback writes
 * mutableState and mutableEvents, while ConnectivityChecker writes the same mutableState instance.
 * Socket state changes only through onSocketStateChanged. Consumers read state, sockets and
 * events.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * Provides live network and socket connectivity state through [state] and [sockets],
 * and emits link address changes through [events].
 *
 * On [init] a [ConnectivityCallback] is registered to produce network connectivity events to update
 * the network state.
 */
class InternetStateProvider(val appContext: Context, val scope: CoroutineScope) {
    /**
     * All flags start false until the first callback arrives.
     */
    val mutableState = MutableStateFlow(
        InternetState(
            isConnected = false,
            isWifiConnected = false,
            isMobileConnected = false
        )
    )
    val state = mutableState.asStateFlow()
    val mutableSockets = MutableStateFlow(SocketsState(isConnected = false))
    val sockets = mutableSockets.asStateFlow()

    /**
     * Shares this provider's mutableState instance, so its writes and the callback's land in one
     * state.
     */
    val connectivityHelper = ConnectivityChecker(appContext, mutableState, scope)
    /**
     * No replay or buffer: collectors that subscribe later miss earlier address lists.
     */
    val mutableEvents = MutableSharedFlow<List<LinkAddress>>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Property initializers run in declaration order before this block, so the callback finds
     * mutableState, connectivityHelper and mutableEvents already set.
     */
    init {
        val connectivityCallback = ConnectivityCallback(this)
        // From N the callback follows whichever network is the system default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .registerDefaultNetworkCallback(connectivityCallback)
        } else {
            // Before N a request is used instead: it matches networks with the internet capability
            // on either wifi or cellular, since multiple transport types match any of them.
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .registerNetworkCallback(request, connectivityCallback)
        }
    }

    /** Updates the socket state after the state of the [socketType] socket changed. */
    fun onSocketStateChanged(socketType: HorizonSocket.ServiceType, isConnected: Boolean) {
        Timber.tag("InternetStateProvider")
        Timber.d("Socket " + socketType + " state changed, is connected: " + isConnected)
        // Only the DEFAULT socket updates sockets; other types are only logged.
        when (socketType) {
            HorizonSocket.ServiceType.DEFAULT -> mutableSockets.value = SocketsState(isConnected)
            else -> {}
        }
    }
}
