/*
 * Contract for starting, stopping and previewing ringtones and listing the ones available for
 * selection.
 */
package audio.player

import app.call.model.Ringtone

interface RingtoneController {
    fun startRingtone(isCallInProgress: Boolean, callId: String?)
    fun stopRingtone(callId: String? = null)
    fun getRingtones(): List<Ringtone>
    fun playRingtone(ringtone: Int)
}
