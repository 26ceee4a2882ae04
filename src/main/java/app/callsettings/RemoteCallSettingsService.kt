/*
 * Adapts CallSettingsApi to the CallSettingsDataSource interface, turning each Retrofit Response
 * into the app's ApiResult. Every method makes one API call inside apiExecutor.createResultFlow,
 * so status handling and error mapping happen in that factory rather than here. Only the
 * call-britetro create and update methods do extra work: they build request bodies from separate
 * parameters. The class keeps no state besides the two injected collaborators.
 */
package app.callsettings

import app.data.result.ApiResult
import app.data.result2.ResultFlowFactory
import app.data.settings.CallSettingsDataSource
import uk.co.prilano.horizon.data.remote.entities.settings.RalnoRaLocation
import uk.co.prilano.horizon.data.remote.entities.settings.RalnoRaRS
import uk.co.prilano.horizon.data.remote.entities.settings.RalnoRaUpdate
import uk.co.prilano.horizon.domain.entities.core.CallForwarding
import uk.co.prilano.horizon.domain.entities.core.CallForwardingNoAnswer
import uk.co.prilano.horizon.domain.entities.core.DndRS
import uk.co.prilano.horizon.domain.entities.core.DndSetRS

/**
 * Both dependencies are public vals, so callers can reach the raw CallSettingsApi and bypass the
 * ApiResult wrapping.
 */
class RemoteCallSettingsService(
    val apiExecutor: ResultFlowFactory,
    val service: CallSettingsApi
) : CallSettingsDataSource {

    /**
     * Creates a britetro entry with POST. Here the phone number travels in the body, unlike update
     * and delete, where it is the URL path.
     */
    override suspend fun setRalnoRaSettings(phoneNumber: String, active: Boolean, description: String?): ApiResult<Void> {
        val request = RalnoRaLocation(
            phoneNumber = phoneNumber,
            active = active,
            description = description
        )
        return apiExecutor.createResultFlow {
            service.setRalnoRaSettings(request)
        }
    }

    /**
     * The phone number selects which entry to change and goes into the path, so RalnoRaUpdate
     * carries only active and description. The path is declared with encoded = true, so the number
     * is inserted as given without percent-encoding, and a "/" in it would add a path segment.
     */
    override suspend fun updateRalnoRaSettings(phoneNumber: String, active: Boolean, description: String?): ApiResult<Void> {
        val request = RalnoRaUpdate(
            active = active,
            description = description
        )
        return apiExecutor.createResultFlow {
            service.updateRalnoRaSettings(phoneNumber, request)
        }
    }

    /**
     * Sends the whole CallForwarding object as the PUT body, with no merging against the current
     * server value in this method.
     */
    override suspend fun setCallForwardingBusy(forwarding: CallForwarding): ApiResult<Void> {
        return apiExecutor.createResultFlow {
            service.setCallForwardingBusy(forwarding)
        }
    }

    /**
     * A successful read yields ApiResult<DndRS>, while setDnd below expects a DndSetRS. A caller
     * that toggles DND therefore has to build a new body rather than pass this result back.
     */
    override suspend fun getDnd(): ApiResult<DndRS> {
        return apiExecutor.createResultFlow {
            service.getDnd()
        }
    }

    override suspend fun setDnd(body: DndSetRS): ApiResult<Void> {
        return apiExecutor.createResultFlow {
            service.setDnd(body)
        }
    }

    override suspend fun setCallForwardingAlways(forwarding: CallForwarding): ApiResult<Void> {
        return apiExecutor.createResultFlow {
            service.setCallForwardingAlways(forwarding)
        }
    }

    override suspend fun setCallForwardingNotReachable(forwarding: CallForwarding): ApiResult<Void> {
        return apiExecutor.createResultFlow {
            service.setCallForwardingNotReachable(forwarding)
        }
    }

    /**
     * No-answer forwarding has its own type, unlike the other three conditions, and is passed
     * unchanged to the PUT.
     */
    override suspend fun setCallForwardingNoAnswer(callForwarding: CallForwardingNoAnswer): ApiResult<Void> {
        return apiExecutor.createResultFlow {
            service.setCallForwardingNoAnswer(callForwarding)
        }
    }

    override suspend fun getCallForwardingNoAnswer(): ApiResult<CallForwardingNoAnswer> {
        return apiExecutor.createResultFlow {
            service.getCallForwardingNoAnswer()
        }
    }

    /**
     * Fetches all call-britetro entries at once as a single RalnoRaRS; single entries are
     * addressed by phone number only in update and delete.
     */
    override suspend fun getRalnoRaSettings(): ApiResult<RalnoRaRS> {
        return apiExecutor.createResultFlow {
            service.getRalnoRaSettings()
        }
    }

    override suspend fun getCallForwardingAlways(): ApiResult<CallForwarding> {
        return apiExecutor.createResultFlow {
            service.getCallForwardingAlways()
        }
    }

    override suspend fun getCallForwardingNotReachable(): ApiResult<CallForwarding> {
        return apiExecutor.createResultFlow {
            service.getCallForwardingNotReachable()
        }
    }

    override suspend fun getCallForwardingBusy(): ApiResult<CallForwarding> {
        return apiExecutor.createResultFlow {
            service.getCallForwardingBusy()
        }
    }

    /**
     * Sends no body. The phone number alone picks the entry to remove, and it goes into the path
     * unencoded, as in update.
     */
    override suspend fun deleteRalnoRaSettings(phoneNumber: String): ApiResult<Void> {
        return apiExecutor.createResultFlow {
            service.deleteRalnoRaSettings(phoneNumber)
        }
    }
}
