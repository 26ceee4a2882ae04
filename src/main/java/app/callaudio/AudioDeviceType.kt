package app.callaudio

import telecom.CallAudioRoutes

/**
 * The audio route types a CallAudioDevice carries (CallAudioRoutes' TYPE_* values), under the names
 * the audio route sheet picks its row icons by; a type Telecom gives that the app does not map is
 * UNSUPPORTED.
 */
object AudioDeviceType {
    const val SPEAKER = CallAudioRoutes.TYPE_SPEAKER
    const val TELEPHONE = CallAudioRoutes.TYPE_EARPIECE
    const val BLUETOOTH = CallAudioRoutes.TYPE_BLUETOOTH_SCO
    const val WIRED = CallAudioRoutes.TYPE_WIRED_HEADSET
    const val UNSUPPORTED = 0
}
