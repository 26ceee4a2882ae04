package settings

import androidx.annotation.StringRes
import app.udf.ViewEffect

/** What the settings screen is told to do: show a message or go to another screen. */
sealed class SettingsEffect : ViewEffect {
    data class ShowMessage(@StringRes val message: Int) : SettingsEffect()

    object NavigateBack : SettingsEffect()

    object NavigateToCallOptions : SettingsEffect()

    object NavigateToRingtone : SettingsEffect()
}
