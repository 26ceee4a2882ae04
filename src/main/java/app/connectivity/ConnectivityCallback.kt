/*
 * Turns Android network callback events into updates of the owner's shared connectivity state and
 * its link-address event stream. onAvailable and onLost set isConnected, then start or cancel the
 * owner's internet check. onCapabilitiesChanged rewrites the wifi and mobile flags on every call.
 * onLinkPropertiesChanged keeps the last emitted address list and emits a new one when unseen
 * addresses appear. Every state write copies owner.mutableState.value, so flags set by other
 * callbacks are kept.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.launch
import timber.log.Timber

/** Updates the network state of the [owner] from connectivity events. */
class ConnectivityCallback(val owner: InternetStateProvider):
    ConnectivityManager.NetworkCallback(){
    /**
     * Last address list emitted; it starts empty, so the first callback with any address always
     * emits.
     */
    var linkAddresses: List<LinkAddress> = ArrayList()

    override fun onAvailable(network: Network) {
        Timber.tag("InternetStateProvider")
        Timber.d("onAvailable: Network connectivity available $network")
        // copy keeps the wifi and mobile flags, then the helper is handed this network to check.
        owner.mutableState.value = owner.mutableState.value.copy(isConnected = true)
        owner.connectivityHelper.checkInternet(network)
    }

    override fun onLost(network: Network) {
        Timber.tag("InternetStateProvider")
        Timber.d("onLost: Network connectivity lost $network")
        owner.mutableState.value = owner.mutableState.value.copy(isConnected = false)
        // A null job or one that has already finished is left alone.
        owner.connectivityHelper.job?.let { checkJob -> if(checkJob.isActive) checkJob.cancel() }
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        Timber.tag("InternetStateProvider")
        Timber.d("onLosing: network = $network, maxMsToLive = $maxMsToLive")
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        val isMobileConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        val isWifiConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        val currentState = owner.state.value
        // owner.state is the read-only view of the same flow, so this only limits logging to real
        // changes, e.g. wifi going from false to true.
        if (currentState.isMobileConnected != isMobileConnected || currentState.isWifiConnected != isWifiConnected) {
            Timber.tag("InternetStateProvider")
            Timber.d(
                "onCapabilitiesChanged: Internet capabilities changed, mobile data: $isMobileConnected - wifi: $isWifiConnected"
            )
        }
        // Written on every call; StateFlow does not notify collectors when the new value equals
        // the old one.
        owner.mutableState.value =
            owner.mutableState.value.copy(isWifiConnected = isWifiConnected, isMobileConnected = isMobileConnected)
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        Timber.tag("InternetStateProvider")
        Timber.d("onLinkPropertiesChanged: network = $network")

        // Only emit a link address changed event when addresses not seen before appear.
        if (!this.linkAddresses.containsAll(linkProperties.linkAddresses)) {
            // containsAll is a subset test: stored [A, B] with new [A] keeps [A, B] and emits
            // nothing, while new [A, C] stores and emits [A, C]; an empty list never emits.
            this.linkAddresses = linkProperties.linkAddresses
            // emit suspends until collectors take the value, so it runs in the owner's scope
            // rather than blocking the callback thread.
            owner.scope.launch { owner.mutableEvents.emit(linkProperties.linkAddresses) }
        }
    }

    override fun onUnavailable() {
        Timber.tag("InternetStateProvider")
        Timber.d("onUnavailable: Network unavailable")
    }
}
