package app.ringtone

import app.call.model.Ringtone

/**
 * Equality and hashCode include mutable selected, so toggling selection changes equality.
 */
data class RingtoneView(
    var selected: Boolean,
    val ringtone: Ringtone
)
