package audiodevices

import call3.AudioDeviceAdapter
import call3.AudioDeviceHolder

/**
 * The audio route sheet's device list adapter, kept in AudioDeviceHolder's process-wide slot: set
 * when the sheet's views are made, null again once they are released.
 */
var audioDeviceAdapter: AudioDeviceAdapter?
    get() = AudioDeviceHolder.adapter
    set(value) {
        AudioDeviceHolder.adapter = value
    }
