package ringtonechange

import app.ringtone.RingtoneView
import ringtonemodel.RingtoneState

/** Replaces the ringtones with the ones marked after the user chose one. */
class RingtoneChanged(private val ringtones: List<RingtoneView>) : (RingtoneState) -> RingtoneState {
    override fun invoke(state: RingtoneState): RingtoneState = state.copy(ringtones = ringtones)
}
