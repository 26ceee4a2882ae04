package settings

import app.udf.ViewEvent

/** What the user does on the settings screen. */
sealed class SettingsEvent : ViewEvent {
    object BackClicked : SettingsEvent()

    object ResumeScreen : SettingsEvent()

    object CallOptionsClicked : SettingsEvent()

    object RingtoneClicked : SettingsEvent()
}
