/*
 * Immutable connectivity snapshot; toString prints the three flags in the usual data class format.
 */
package app.connectivity

data class InternetState(
    val isConnected: Boolean,
    val isWifiConnected: Boolean,
    val isMobileConnected: Boolean
) {
    override fun toString(): String {
        return buildString {
            append("InternetState(")
            append("isConnected=$isConnected, ")
            append("isWifiConnected=$isWifiConnected, ")
            append("isMobileConnected=$isMobileConnected)")
        }
    }
}
