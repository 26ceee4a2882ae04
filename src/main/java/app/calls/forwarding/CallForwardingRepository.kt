/*
 * Declares the suspend contract for reading and changing call forwarding, no-answer forwarding,
 * do-not-disturb and a list of location entries, with every call returning an Outcome. Reads carry
 * typed bodies (DndRS, CallForwardSettings, a list of locations), while every write returns
 * Outcome<*>, so callers of a change can check only success or failure, not a result value.
 */
package app.calls.forwarding

import app.data.result.Outcome
import uk.co.prilano.horizon.domain.entities.core.CallForwardSettings
import uk.co.prilano.horizon.domain.entities.core.CallForwarding
import uk.co.prilano.horizon.domain.entities.core.CallForwardingNoAnswer
import uk.co.prilano.horizon.domain.entities.core.DndRS
import uk.co.prilano.horizon.domain.entities.core.DndSetRS
import uk.co.prilano.horizon.domain.entities.core.BritetroLocation

interface CallForwardingRepository {

    suspend fun updateCallForwarding(callForwarding: CallForwarding): Outcome<*>

    suspend fun getDoNotDisturb(): Outcome<DndRS>

    suspend fun setDoNotDisturb(dndSetRS: DndSetRS): Outcome<*>

    suspend fun enableCallForwarding(callForwarding: CallForwarding): Outcome<*>

    suspend fun disableCallForwarding(callForwarding: CallForwarding): Outcome<*>

    suspend fun updateNoAnswerForwarding(
        callForwardingNoAnswer: CallForwardingNoAnswer,
    ): Outcome<*>

    suspend fun addBritetroLocation(britetroLocation: BritetroLocation): Outcome<*>

    suspend fun updateBritetroLocation(britetroLocation: BritetroLocation): Outcome<*>

    suspend fun removeBritetroLocation(britetroLocation: BritetroLocation): Outcome<*>

    suspend fun getCallForwardSettings(): Outcome<CallForwardSettings>

    suspend fun getBritetroLocations(): Outcome<List<BritetroLocation>>
}
