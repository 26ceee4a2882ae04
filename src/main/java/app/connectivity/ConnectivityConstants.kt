/*
 * Process-wide mutable status text, details text and integer flags.
 */
package app.connectivity

object ConnectivityConstants {
    var status: String = ""
    var details: String = ""
    var flags: Int = 0
}
