package ringtonemodel

import app.call.model.Ringtone
import app.udf.ViewEvent

/** What the user does on the ringtone screen. */
sealed class RingtoneEvent : ViewEvent {
    object BackClicked : RingtoneEvent()

    object Shown : RingtoneEvent()

    data class RingtoneSelected(val ringtone: Ringtone) : RingtoneEvent()

    object ScreenClosed : RingtoneEvent()
}
