package app.callaudio

import telecom.CallAudioRoutes

/**
 * Names for the audio route types a CallAudioDevice carries (CallAudioRoutes' TYPE_* values).
 */
object ConnectionStateNames {
    private val names = mapOf(
        CallAudioRoutes.TYPE_SPEAKER to CallAudioRoutes.NAME_SPEAKER,
        CallAudioRoutes.TYPE_EARPIECE to CallAudioRoutes.NAME_EARPIECE,
        CallAudioRoutes.TYPE_BLUETOOTH_SCO to CallAudioRoutes.NAME_BLUETOOTH,
        CallAudioRoutes.TYPE_WIRED_HEADSET to CallAudioRoutes.NAME_WIRED_HEADSET,
    )

    fun toName(type: Int): String? = names[type]

    fun label(type: Int): String = names[type] ?: "null"

    /** Unknown names give the earpiece, as CallAudioRoutes does. */
    fun fromName(name: String?): Int =
        names.entries.firstOrNull { it.value == name }?.key ?: CallAudioRoutes.TYPE_EARPIECE
}
