/*
 * Declares the remote call-settings requests and satisfies CallSettingsApi by forwarding each of
 * its methods to one of them, so an implementation supplies only the eight abstract requests. A
 * caller that holds a CallSettingsApi reaches the same requests under different names. No
 * forwarding method changes an argument or a result, so each ApiResult comes back exactly as the
 * request returned it.
 */
package app.data.settings

import app.data.result.ApiResult
import callsettings.CallSettingsApi
import uk.co.prilano.horizon.data.remote.entities.settings.RalnoRaRS
import uk.co.prilano.horizon.domain.entities.core.CallForwarding
import uk.co.prilano.horizon.domain.entities.core.CallForwardingNoAnswer
import uk.co.prilano.horizon.domain.entities.core.DndRS
import uk.co.prilano.horizon.domain.entities.core.DndSetRS

/**
 * The call settings as the remote service serves them, each request giving an ApiResult. It is
 * the CallSettingsApi the forwarding repository reads: the names that differ map onto these.
 */
interface CallSettingsDataSource : CallSettingsApi {
    /**
     * phoneNumber receives the setting string that enableCallForwarding passes, and description
     * receives that method's nullable number, in the same positional order.
     */
    suspend fun setRalnoRaSettings(phoneNumber: String, active: Boolean, description: String?): ApiResult<Void>
    suspend fun updateRalnoRaSettings(phoneNumber: String, active: Boolean, description: String?): ApiResult<Void>
    suspend fun deleteRalnoRaSettings(phoneNumber: String): ApiResult<Void>
    suspend fun getRalnoRaSettings(): ApiResult<RalnoRaRS>
    suspend fun getDnd(): ApiResult<DndRS>
    suspend fun setDnd(body: DndSetRS): ApiResult<Void>
    suspend fun setCallForwardingAlways(forwarding: CallForwarding): ApiResult<Void>
    suspend fun getCallForwardingAlways(): ApiResult<CallForwarding>

    override suspend fun setCallForwarding(callForwarding: CallForwarding) = setCallForwardingAlways(callForwarding)
    override suspend fun getCallForwarding() = getCallForwardingAlways()
    override suspend fun getDoNotDisturb() = getDnd()
    override suspend fun setDoNotDisturb(dndSetRS: DndSetRS) = setDnd(dndSetRS)
    override suspend fun getRalnoRa() = getRalnoRaSettings()
    override suspend fun removeCallForwardingNumber(number: String) = deleteRalnoRaSettings(number)
    override suspend fun enableCallForwarding(setting: String, enable: Boolean, number: String?) =
        setRalnoRaSettings(setting, enable, number)
    /**
     * Takes the same argument order as enableCallForwarding, but it goes to the update request
     * instead of the set request.
     */
    override suspend fun enableCallForwardingNoAnswer(setting: String, enable: Boolean, number: String?) =
        updateRalnoRaSettings(setting, enable, number)
}
