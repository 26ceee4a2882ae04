package uk.co.prilano.horizon.domain.entities.call

import telecom.CallAudioRoutes

/**
 * The audio route a call header shows, from the route type a CallAudioDevice carries
 * (CallAudioRoutes' TYPE_* values); any other type is UNKNOWN.
 */
enum class AudioDeviceType(val type: Int) {
    PHONE_HEAR(CallAudioRoutes.TYPE_EARPIECE),
    SPEAKER(CallAudioRoutes.TYPE_SPEAKER),
    BLUETOOTH(CallAudioRoutes.TYPE_BLUETOOTH_SCO),
    HEADSET(CallAudioRoutes.TYPE_WIRED_HEADSET),
    UNKNOWN(0);

    companion object {
        fun fromType(type: Int): AudioDeviceType = values().firstOrNull { it.type == type } ?: UNKNOWN
    }
}
