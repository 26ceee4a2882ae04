/*
 * Turns CallSettingsApi results into Outcome values for the CallForwardingRepository contract,
 * covering forwarding rules, do-not-disturb and britetro locations. Most methods make one API call
 * and map its ApiResult variant onto Empty, Success or Failure. getCallForwardSettings instead
 * chains the four single-rule getters, and addBritetroLocation can hand off to
 * updateBritetroLocation when the server reports a conflict. Every failure path goes through
 * logFailure, which skips network errors.
 */
package app.calls.forwarding

import app.mappers.CallSettingsMapper
import app.data.result.ApiResult
import app.data.result.Outcome
import callsettings.CallSettingsApi
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.ApiErrorBody
import uk.co.prilano.horizon.domain.entities.DeleteRalnoRaSettingsError
import uk.co.prilano.horizon.domain.entities.GetCallForwardingAlwaysError
import uk.co.prilano.horizon.domain.entities.GetCallForwardingBusyError
import uk.co.prilano.horizon.domain.entities.GetCallForwardingNoAnswerError
import uk.co.prilano.horizon.domain.entities.GetCallForwardingNotReachableError
import uk.co.prilano.horizon.domain.entities.GetRalnoRaSettingsError
import uk.co.prilano.horizon.domain.entities.GetDNDError
import uk.co.prilano.horizon.domain.entities.SetCallForwardingAlwaysError
import uk.co.prilano.horizon.domain.entities.SetCallForwardingBusyError
import uk.co.prilano.horizon.domain.entities.SetCallForwardingNoAnswerError
import uk.co.prilano.horizon.domain.entities.SetCallForwardingNotReachableError
import uk.co.prilano.horizon.domain.entities.SetRalnoRaSettingsError
import uk.co.prilano.horizon.domain.entities.SetDNDError
import uk.co.prilano.horizon.domain.entities.UpdateRalnoRaSettingsError
import uk.co.prilano.horizon.domain.entities.core.CallForwardSettings
import uk.co.prilano.horizon.domain.entities.core.CallForwarding
import uk.co.prilano.horizon.domain.entities.core.CallForwardingNoAnswer
import uk.co.prilano.horizon.domain.entities.core.DndRS
import uk.co.prilano.horizon.domain.entities.core.DndSetRS
import uk.co.prilano.horizon.domain.entities.core.BritetroLocation

/**
 * Holds no mutable state beyond the two injected collaborators, so the methods can be called in
 * any order. Only the britetro write methods keep any error detail beyond success or failure: the
 * message from a ClientError body.
 */
class CallSettingsProviderImpl(
    private val callSettingsApi: CallSettingsApi,
    private val mapper: CallSettingsMapper
) : CallForwardingRepository {
    // Setters only succeed on an empty response; any other result is a failure
    override suspend fun updateCallForwarding(forwarding: CallForwarding): Outcome<Nothing> =
        when (val r = callSettingsApi.setCallForwardingBusy(forwarding)) {
            is ApiResult.Empty -> Outcome.Empty
            else -> {
                // The error object is never thrown; it only carries r.toString() into the log, so
                // the logged text depends on how each ApiResult variant prints itself.
                logFailure(r, SetCallForwardingBusyError(r.toString()))
                Outcome.Failure()
            }
        }

    /**
     * Only Success carries a DndRS, so an Empty response is reported as a failure here even though
     * setters treat Empty as success.
     */
    override suspend fun getDoNotDisturb(): Outcome<DndRS> =
        when (val r = callSettingsApi.getDoNotDisturb()) {
            is ApiResult.Success -> Outcome.Success(r.body)
            else -> {
                logFailure(r, GetDNDError(r.toString()))
                Outcome.Failure()
            }
        }

    override suspend fun setDoNotDisturb(rs: DndSetRS): Outcome<Nothing> =
        when (val r = callSettingsApi.setDoNotDisturb(rs)) {
            is ApiResult.Empty -> Outcome.Empty
            else -> {
                logFailure(r, SetDNDError(r.toString()))
                Outcome.Failure()
            }
        }

    override suspend fun enableCallForwarding(forwarding: CallForwarding): Outcome<Nothing> =
        when (val r = callSettingsApi.setCallForwarding(forwarding)) {
            is ApiResult.Empty -> Outcome.Empty
            else -> {
                logFailure(r, SetCallForwardingAlwaysError(r.toString()))
                Outcome.Failure()
            }
        }

    /**
     * The given forwarding is passed unchanged to the not-reachable setter; this method adds no
     * flag of its own, so whatever marks the rule as off must already be in the argument.
     */
    override suspend fun disableCallForwarding(forwarding: CallForwarding): Outcome<Nothing> =
        when (val r = callSettingsApi.setCallForwardingNotReachable(forwarding)) {
            is ApiResult.Empty -> Outcome.Empty
            else -> {
                logFailure(r, SetCallForwardingNotReachableError(r.toString()))
                Outcome.Failure()
            }
        }

    override suspend fun updateNoAnswerForwarding(answer: CallForwardingNoAnswer): Outcome<Nothing> =
        when (val r = callSettingsApi.setCallForwardingNoAnswer(answer)) {
            is ApiResult.Empty -> Outcome.Empty
            else -> {
                logFailure(r, SetCallForwardingNoAnswerError(r.toString()))
                Outcome.Failure()
            }
        }

    /**
     * The location's location, enabled and name fields are sent as three separate arguments to the
     * no-answer enable call.
     */
    override suspend fun updateBritetroLocation(location: BritetroLocation): Outcome<Nothing> =
        when (val r = callSettingsApi.enableCallForwardingNoAnswer(
            location.location,
            location.enabled,
            location.name
        )) {
            is ApiResult.ApiError -> {
                logFailure(r, UpdateRalnoRaSettingsError(r.toString()))
                val body = r.body
                // Only a ClientError body passes its message up. A Conflict or any other body type
                // gives a Failure with no message, and no retry is attempted from here.
                if (body is ApiErrorBody.ClientError) Outcome.Failure(message = body.message)
                else Outcome.Failure()
            }

            is ApiResult.NetworkError, is ApiResult.UnknownError -> {
                // A NetworkError still reaches logFailure but produces no log entry there.
                logFailure(r, UpdateRalnoRaSettingsError(r.toString()))
                Outcome.Failure()
            }

            // Unlike the forwarding and DND setters, britetro writes accept both an empty response
            // and a response with a body.
            ApiResult.Empty, is ApiResult.Success -> Outcome.Empty
        }

    /**
     * The plain enable call is used to create the entry; on a conflict the same location is resent
     * through updateBritetroLocation.
     */
    override suspend fun addBritetroLocation(location: BritetroLocation): Outcome<Nothing> {
        val result = callSettingsApi.enableCallForwarding(
            location.location,
            location.enabled,
            location.name
        )
        return when (result) {
            is ApiResult.ApiError -> {
                // This logs before the body is inspected, so a conflict that is then resolved by
                // the update still leaves an error entry.
                logFailure(result, SetRalnoRaSettingsError(result.toString()))
                // The return inside the Conflict branch exits the whole function with the update's
                // Outcome. A failing update therefore logs twice, once as a set error and once as
                // an update error.
                when (val body = result.body) {
                    // The location already exists, so update it instead
                    is ApiErrorBody.Conflict -> return updateBritetroLocation(location)
                    is ApiErrorBody.ClientError -> Outcome.Failure(message = body.message)
                    else -> Outcome.Failure()
                }
            }

            is ApiResult.NetworkError, is ApiResult.UnknownError -> {
                logFailure(result, SetRalnoRaSettingsError(result.toString()))
                Outcome.Failure()
            }

            ApiResult.Empty, is ApiResult.Success -> Outcome.Empty
        }
    }

    /**
     * Only location.location is sent; the name and enabled fields play no part in the removal.
     */
    override suspend fun removeBritetroLocation(location: BritetroLocation): Outcome<Nothing> =
        when (val r = callSettingsApi.removeCallForwardingNumber(location.location)) {
            is ApiResult.ApiError -> {
                logFailure(r, DeleteRalnoRaSettingsError(r.toString()))
                val body = r.body
                if (body is ApiErrorBody.ClientError) Outcome.Failure(message = body.message)
                else Outcome.Failure()
            }

            is ApiResult.NetworkError, is ApiResult.UnknownError -> {
                logFailure(r, DeleteRalnoRaSettingsError(r.toString()))
                Outcome.Failure()
            }

            ApiResult.Empty, is ApiResult.Success -> Outcome.Empty
        }

    /**
     * The four requests run one after another, not in parallel. Any failed one becomes a null
     * field, so the result is always Success. For example, if only busy succeeds, the result is
     * CallForwardSettings(null, busyRule, null, null), and callers must check each field.
     */
    override suspend fun getCallForwardSettings(): Outcome<CallForwardSettings> {
        val always = getCallForwardingAlways().let {
            if (it is Outcome.Success) it.body
            else null
        }

        val busy = getCallForwardingBusy().let {
            if (it is Outcome.Success) it.body
            else null
        }

        val notReachable = getCallForwardingNotReachable().let {
            if (it is Outcome.Success) it.body
            else null
        }

        val noAnswer = getCallForwardingNoAnswer().let {
            if (it is Outcome.Success) it.body
            else null
        }

        return Outcome.Success(CallForwardSettings(always, busy, notReachable, noAnswer))
    }


    /**
     * A null description becomes an empty string. An empty locations list gives Success with an
     * empty list, not a Failure.
     */
    override suspend fun getBritetroLocations(): Outcome<List<BritetroLocation>> =
        when (val r = callSettingsApi.getRalnoRa()) {
            is ApiResult.Success -> {
                Outcome.Success(
                    body = r.body.locations.map { entity ->
                        BritetroLocation(entity.description ?: "", entity.phoneNumber, entity.active)
                    }
                )
            }
            else -> {
                logFailure(r, GetRalnoRaSettingsError(r.toString()))
                Outcome.Failure()
            }
        }

    /**
     * Public, so callers can fetch one rule directly instead of all four through
     * getCallForwardSettings.
     */
    suspend fun getCallForwardingAlways(): Outcome<CallForwarding> = when (val r = callSettingsApi.getCallForwarding()) {
        is ApiResult.Success -> Outcome.Success(r.body)
        else -> {
            logFailure(r, GetCallForwardingAlwaysError(r.toString()))
            Outcome.Failure()
        }
    }

    suspend fun getCallForwardingBusy(): Outcome<CallForwarding> = when (val r = callSettingsApi.getCallForwardingBusy()) {
        is ApiResult.Success -> Outcome.Success(r.body)
        else -> {
            logFailure(r, GetCallForwardingBusyError(r.toString()))
            Outcome.Failure()
        }
    }

    /**
     * Returns the no-answer specific type rather than CallForwarding, matching the fourth slot of
     * CallForwardSettings.
     */
    suspend fun getCallForwardingNoAnswer(): Outcome<CallForwardingNoAnswer> = when (val r = callSettingsApi.getCallForwardingNoAnswer()) {
        is ApiResult.Success -> Outcome.Success(r.body)
        else -> {
            logFailure(r, GetCallForwardingNoAnswerError(r.toString()))
            Outcome.Failure()
        }
    }

    suspend fun getCallForwardingNotReachable(): Outcome<CallForwarding> = when (val r = callSettingsApi.getCallForwardingNotReachable()) {
        is ApiResult.Success -> Outcome.Success(r.body)
        else -> {
            logFailure(r, GetCallForwardingNotReachableError(r.toString()))
            Outcome.Failure()
        }
    }

    /**
     * ApiError, UnknownError and, for most of these methods, unexpected Success or Empty results
     * are logged at error level. Network errors are skipped.
     */
    fun logFailure(result: ApiResult<*>, e: Exception) {
        if (result !is ApiResult.NetworkError) {
            // Timber.tag applies only to the next log call on the same thread, so it must stay
            // directly before Timber.e.
            Timber.tag("CallSettingsProvider")
            Timber.e(e)
        }
    }

    companion object
}
