package ringtonechange

import app.udf.ViewEffect

/** What the ringtone screen is told to do. */
sealed class RingtoneViewEffect : ViewEffect {
    object NavigateBack : RingtoneViewEffect()
}
