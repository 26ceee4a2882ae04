package app.connectivity

import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.launch

/** Updates the network state of the [owner] from connectivity events. */
class ConnectivityCallback(val owner: InternetStateProvider):
    ConnectivityManager.NetworkCallback(){
    /**
     * Addresses from the last emitted event. It starts empty, so the first non-empty address list
     * always emits.
     */
    var linkAddresses: List<LinkAddress> = ArrayList()

    override fun onAvailable(network: Network) {
        qb.a_2.a.p("InternetStateProvider")
        qb.a_2.a.a("onAvailable: Network connectivity available $network")
        // Only isConnected changes here. The transport flags come from onCapabilitiesChanged.
        owner.mutableState.value = owner.mutableState.value.copy(isConnected = true)
        owner.connectivityHelper.checkInternet(network)
    }

    override fun onLost(network: Network) {
        qb.a_2.a.p("InternetStateProvider")
        qb.a_2.a.a("onLost: Network connectivity lost $network")
        owner.mutableState.value = owner.mutableState.value.copy(isConnected = false)
        // Stops a connection check that is still running for the network just lost.
        owner.connectivityHelper.job?.let { checkJob -> if(checkJob.isActive) checkJob.cancel() }
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        qb.a_2.a.p("InternetStateProvider")
        qb.a_2.a.a("onLosing: network = $network, maxMsToLive = $maxMsToLive")
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        val isMobileConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        val isWifiConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        val currentState = owner.state.value
        // Logs only when a transport changes, but the state is written every time. StateFlow drops
        // values equal to the current one, so unchanged flags emit nothing.
        if (currentState.isMobileConnected != isMobileConnected || currentState.isWifiConnected != isWifiConnected) {
            qb.a_2.a.p("InternetStateProvider")
            qb.a_2.a.a(
                "onCapabilitiesChanged: Internet capabilities changed, mobile data: $isMobileConnected - wifi: $isWifiConnected"
            )
        }
        owner.mutableState.value =
            owner.mutableState.value.copy(isWifiConnected = isWifiConnected, isMobileConnected = isMobileConnected)
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        qb.a_2.a.p("InternetStateProvider")
        qb.a_2.a.a("onLinkPropertiesChanged: network = $network")

        // Only emit a link address changed event when addresses not seen before appear.
        if (!this.linkAddresses.containsAll(linkProperties.linkAddresses)) {
            this.linkAddresses = linkProperties.linkAddresses
            // On a MutableSharedFlow with no buffer, emit suspends until every subscriber has
            // received the value, so it runs in a coroutine. With no subscribers the value is
            // dropped.
            owner.scope.launch { owner.mutableEvents.emit(linkProperties.linkAddresses) }
        }
    }

    override fun onUnavailable() {
        qb.a_2.a.p("InternetStateProvider")
        qb.a_2.a.a("onUnavailable: Network unavailable")
    }
}
