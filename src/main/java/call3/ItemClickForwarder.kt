/*
 * Wraps a device callback and forwards each CallAudioDevice to it unchanged.
 */
package call3

import app.callaudio.CallAudioDevice

class ItemClickForwarder(
    private val callback: (CallAudioDevice) -> Unit,
) : (CallAudioDevice) -> Unit {
    override fun invoke(value: CallAudioDevice) {
        callback(value)
    }
}
