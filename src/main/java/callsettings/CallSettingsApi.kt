/*
 * Declares suspend operations for reading and changing call forwarding, do-not-disturb and related
 * settings, each returning an ApiResult. Setters return ApiResult<Void>, which carries no payload,
 * so to see the new state a caller uses the matching getter.
 */
package callsettings

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.settings.RalnoRaRS
import uk.co.prilano.horizon.domain.entities.core.CallForwarding
import uk.co.prilano.horizon.domain.entities.core.CallForwardingNoAnswer
import uk.co.prilano.horizon.domain.entities.core.DndRS
import uk.co.prilano.horizon.domain.entities.core.DndSetRS

interface CallSettingsApi {
    suspend fun setCallForwarding(callForwarding: CallForwarding) : ApiResult<Void>
    suspend fun getDoNotDisturb() : ApiResult<DndRS>
    suspend fun setDoNotDisturb(dndSetRS: DndSetRS) : ApiResult<Void>
    suspend fun setCallForwardingBusy(callForwarding: CallForwarding) : ApiResult<Void>

    suspend fun setCallForwardingNotReachable(callForwarding: CallForwarding) : ApiResult<Void>

    /**
     * No-answer forwarding has its own CallForwardingNoAnswer type for both set and get, while the
     * unconditional, busy and not-reachable variants share CallForwarding.
     */
    suspend fun setCallForwardingNoAnswer(callForwardingNoAnswer: CallForwardingNoAnswer) : ApiResult<Void>
    suspend fun getCallForwardingNoAnswer(): ApiResult<CallForwardingNoAnswer>
    suspend fun getRalnoRa(): ApiResult<RalnoRaRS>
    suspend fun getCallForwarding(): ApiResult<CallForwarding>
    suspend fun getCallForwardingBusy(): ApiResult<CallForwarding>
    suspend fun getCallForwardingNotReachable(): ApiResult<CallForwarding>
    suspend fun removeCallForwardingNumber(number: String): ApiResult<Void>
    /**
     * Both enable calls take the setting name as a free string and a nullable number, so the
     * accepted setting values are not fixed by this interface.
     */
    suspend fun enableCallForwarding(
        setting: String,
        enable: Boolean,
        number: String?,
    ): ApiResult<Void>

    suspend fun enableCallForwardingNoAnswer(
        setting: String,
        enable: Boolean,
        number: String?,
    ): ApiResult<Void>


}
