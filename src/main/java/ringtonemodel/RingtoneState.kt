package ringtonemodel

import app.ringtone.RingtoneView
import app.udf.ViewState

/** The ringtones the device offers, each marked whether it is the one incoming calls ring with. */
data class RingtoneState(val ringtones: List<RingtoneView> = emptyList()) : ViewState
