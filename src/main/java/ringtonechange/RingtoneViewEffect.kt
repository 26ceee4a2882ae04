package ringtonechange

import androidx.annotation.StringRes
import app.udf.ViewEffect

/** What the ringtone screen is told to do. */
sealed class RingtoneViewEffect : ViewEffect {
    object NavigateBack : RingtoneViewEffect()

    data class ShowMessage(@StringRes val message: Int) : RingtoneViewEffect()
}
