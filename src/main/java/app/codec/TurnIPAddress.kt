/*
 * Pairs an address string with the IpVersion it belongs to.
 */
package app.codec

internal data class TurnIPAddress(
    val type: IpVersion,
    val address: String
)
