package app.audio

import telecom.CallAudioRoutes

/**
 * The audio route types a CallAudioDevice carries (CallAudioRoutes' TYPE_* values), under the
 * names the ongoing-call notification picks its speaker icon by.
 */
object AudioDeviceType {
    const val EARPIECE = CallAudioRoutes.TYPE_EARPIECE
    const val SPEAKER_PHONE = CallAudioRoutes.TYPE_SPEAKER
    const val BLUETOOTH_SPEAKER = CallAudioRoutes.TYPE_BLUETOOTH_SCO
    const val WIRED_SPEAKER = CallAudioRoutes.TYPE_WIRED_HEADSET

    /** Telecom routes a USB headset as a wired headset. */
    const val USB_SPEAKER = CallAudioRoutes.TYPE_WIRED_HEADSET
}
