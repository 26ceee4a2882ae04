package app.ringtone

import app.call.model.Ringtone

/**
 * Equality and hashCode include mutable isSelected, so toggling selection changes equality.
 */
data class RingtoneView(
    var isSelected: Boolean,
    val ringtone: Ringtone
)
