/*
 * A process-wide slot that holds one adapter reference and is null until something assigns it.
 */
package call3

object AudioDeviceHolder {
    var adapter: AudioDeviceAdapter? = null
}
