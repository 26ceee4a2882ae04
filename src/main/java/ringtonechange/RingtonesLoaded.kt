package ringtonechange

import app.ringtone.RingtoneView
import ringtonemodel.RingtoneState

/** Puts the ringtones read from the device in the state. */
class RingtonesLoaded(private val ringtones: List<RingtoneView>) : (RingtoneState) -> RingtoneState {
    override fun invoke(state: RingtoneState): RingtoneState = state.copy(ringtones = ringtones)
}
