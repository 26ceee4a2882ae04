/*
 * Turns Retrofit calls into ApiResult values and recovers from some failures before returning
 * them. createResultFlow sends each request through makeApiCall and then acts on the error kind:
 * it refreshes the token and retries, checks server status and falls back, posts a logout event,
 * or waits and retries after posting an event. The fallbackActive and refreshing flags are shared
 * by concurrent callers and are set before the one shared Mutex is taken. A waiter that finds its
 * flag already cleared skips the work and only retries. Both recovery paths choose a lambda while
 * holding the lock and run it after release, and parseErrorBody maps status codes and error text
 * to ApiErrorBody.
 */
package app.data.result2

import app.connectivity.InternetStateProvider
import app.credentials.CredentialStoreInterface
import app.data.result.ApiErrorBodySerializer
import app.data.result.ApiResult
import app.events.ViewEvent
import app.internalevent.InternalEventBus
import app.urls.PreferenceStore
import csl.status.StatusService
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.io.IOException
import java.net.UnknownHostException
import timber.log.Timber
import remote.token.RemoteTokenService
import retrofit2.HttpException
import retrofit2.Response
import uk.co.prilano.horizon.domain.entities.ApiErrorBody

class NetworkRequesterImpl(
    private val authSession: CredentialStoreInterface,
    private val statusChecker: RemoteTokenService,
    private var serverSwitcher: StatusService,
    private val eventTracker: InternalEventBus,
    private val serverSelector: PreferenceStore,
    private val statusHolder: InternetStateProvider
) : ResultFlowFactory {

    /**
     * Set by checkStatusAndFallback before it waits for the lock, and cleared by a good status
     * check or by any Success or Empty seen in createResultFlow.
     */
    private var fallbackActive = false
    /**
     * Set by doRefreshRequestAndRetry before it waits for the lock, and cleared when that refresh
     * ends or by any Success or Empty seen in createResultFlow.
     */
    private var refreshing = false
    /**
     * One lock guards both the refresh path and the fallback path, so a token refresh and a server
     * fallback never run at the same time on one instance.
     */
    private val mutex = Mutex()

    /**
     * Only ApiError and NetworkError trigger further work, and some branches run createResultFlow
     * again through checkStatusAndFallback. How deep that goes depends on what each retry returns.
     */
    override suspend fun <T> createResultFlow(block: suspend () -> Response<T>): ApiResult<T> {
        val result = makeApiCall(block)
        return when {
            result is ApiResult.ApiError -> {
                when (result.body) {
                    // Token errors get one refresh attempt. The retried result comes from
                    // makeApiCall and is returned without being checked again.
                    ApiErrorBody.InvalidToken, ApiErrorBody.ExpiredToken -> {
                        doRefreshRequestAndRetry(block)
                    }

                    // parseErrorBody produces CSLServerMissing for the listed 5xx codes, so the
                    // switch is forced whatever the status check reports.
                    ApiErrorBody.CSLServerMissing -> {
                        checkStatusAndFallback(forceSwitch = true, block)
                    }

                    // These credential errors cannot be recovered here. A logout event is posted
                    // and the error is rebuilt with the same body, code and request info.
                    ApiErrorBody.InvalidApiKey, ApiErrorBody.MissingApiKey, ApiErrorBody.MissingToken, ApiErrorBody.UnableToRefreshToken -> {
                        eventTracker.postEvent(ViewEvent.LogoutRequested)
                        ApiResult.ApiError(
                            body = result.body,
                            code = result.code,
                            requestInfo = result.requestInfo
                        )
                    }

                    is ApiErrorBody.MultipleErrors,
                    is ApiErrorBody.RoomNoPermission,
                    is ApiErrorBody.RoomNotCreated,
                    ApiErrorBody.SerializationError,
                    is ApiErrorBody.Conflict,
                    is ApiErrorBody.InvalidCredentials,
                    ApiErrorBody.UnknownError,
                    is ApiErrorBody.UnknownAuthenticationError,
                    is ApiErrorBody.ClientError,
                    is ApiErrorBody.TOTPRegistrationRequired,
                    ApiErrorBody.TOTPLoginRequired,
                    ApiErrorBody.TOTPInvalidCode -> {
                        ApiResult.ApiError(
                            body = result.body,
                            code = result.code,
                            requestInfo = result.requestInfo
                        )
                    }

                    // The retry goes straight to makeApiCall after the 750 ms pause, so a second
                    // WebSocketNotConnected is returned as it is.
                    ApiErrorBody.WebSocketNotConnected -> {
                        eventTracker.postEvent(ViewEvent.ShowContacts)
                        delay(750)
                        makeApiCall(block)
                    }
                }
            }

            result is ApiResult.NetworkError -> {
                // A network error is treated as a server problem only while the device reports a
                // connection; when offline the error is returned unchanged.
                if (statusHolder.state.value.isConnected) {
                    Timber.tag("NetworkRequester")
                    Timber.d("Checking the status endpoint for current CSL")
                    checkStatusAndFallback(false, block)
                } else {
                    result
                }
            }

            // Clearing both flags lets requests waiting on the mutex skip their own refresh or
            // fallback and simply retry.
            result is ApiResult.Success || result == ApiResult.Empty -> {
                refreshing = false
                fallbackActive = false
                result
            }

            else -> result
        }
    }

    private suspend fun <T> checkStatusAndFallback(
        forceSwitch: Boolean,
        block: suspend () -> Response<T>
    ): ApiResult<T> {
        // This is set before waiting for the lock. If a Success or Empty in createResultFlow, or a good
        // status check, clears it meanwhile, the waiter skips the fallback.
        fallbackActive = true
        // The lock body only chooses a lambda, and the lambda runs after the lock is released.
        // Retries that call createResultFlow can reach this lock again, and kotlinx Mutex is not
        // reentrant.
        val nextAction = mutex.withLock<suspend () -> ApiResult<T>> {
            when {
                // Another request already finished the fallback while this one waited for the lock
                !fallbackActive -> {
                    { createResultFlow(block) }
                }

                // checkStatus runs even when forceSwitch is true, because it is evaluated before
                // !forceSwitch. A good status without forcing retries the request once through
                // makeApiCall.
                serverSwitcher.checkStatus() is ApiResult.Success && !forceSwitch -> {
                    fallbackActive = false
                    return@withLock { makeApiCall(block) }
                }

                else -> {
                    if (forceSwitch) {
                        Timber.tag("NetworkRequester")
                        Timber.d("Force Server switch...")
                    }
                    // When switching is enabled, ShowSettings is posted and the whole flow reruns
                    // after 750 ms. fallbackActive is still true at that point, so a failing rerun
                    // can come back here. When switching is disabled, a NetworkError is returned.
                    if (serverSelector.isEnabled()) {
                        eventTracker.postEvent(ViewEvent.ShowSettings)
                        delay(750)
                        return@withLock { createResultFlow(block) }
                    } else {
                        { ApiResult.NetworkError(IOException("No servers available")) }
                    }
                }

            }
        }
        // The chosen action runs here, after the lock has been released.
        return nextAction()
    }

    /**
     * The first caller to get the lock performs the refresh. Callers that were waiting see
     * refreshing already cleared and only repeat their request.
     */
    private suspend fun <T> doRefreshRequestAndRetry(block: suspend () -> Response<T>): ApiResult<T> {
        refreshing = true
        val nextAction = mutex.withLock<suspend () -> ApiResult<T>> {
            when {
                // Another request already refreshed the token while this one waited for the lock
                !refreshing -> {
                    { makeApiCall(block) }
                }

                else -> {
                    // A missing refresh token is sent as an empty string, and the service's reply
                    // decides the outcome.
                    when (val result = statusChecker.refreshToken(
                        authSession.getRefreshToken().orEmpty()
                    )) {
                        is ApiResult.Success -> {
                            refreshing = false
                            // The event is posted before the store is updated, so getBearerToken
                            // still returns the old token and the event carries the old and new
                            // tokens together.
                            eventTracker.postEvent(
                                ViewEvent.TokenUpdated(
                                    authSession.getBearerToken(),
                                    result.body.token
                                )
                            )
                            authSession.setBearerToken(result.body.token)
                            authSession.setRefreshToken(result.body.refreshToken)
                            return@withLock { makeApiCall(block) }
                        }

                        else -> {
                            // refreshing can be cleared outside the lock by a Success or Empty in
                            // createResultFlow. In that case this failed refresh does not post a
                            // logout.
                            if (refreshing) {
                                refreshing = false
                                eventTracker.postEvent(ViewEvent.LogoutRequested)
                            }
                            return@withLock {
                                // The failure is reported as a 401 UnableToRefreshToken carrying
                                // the refresh result's text. createResultFlow returns it as it is,
                                // without posting a second logout.
                                ApiResult.ApiError(
                                    body = ApiErrorBody.UnableToRefreshToken,
                                    code = 401,
                                    requestInfo = result.toString()
                                )
                            }
                        }
                    }
                }
            }
        }
        return nextAction()
    }

    /**
     * Makes an API call and handles any exceptions that may occur.
     *
     * @param block Suspended function that performs the API call.
     * @return [ApiResult] The result of the API call.
     */
    private suspend fun <T> makeApiCall(
        block: suspend () -> Response<T>
    ): ApiResult<T> {
        // Non-2xx replies become ApiError, and the four caught exception types become NetworkError
        // or UnknownError. Any other exception reaches the caller.
        return try {
            val response = block()
            if (response.isSuccessful) {
                // A 2xx reply with a null body, such as a 204, yields Empty instead of Success.
                response.body()?.let { body ->
                    ApiResult.Success(body)
                } ?: ApiResult.Empty
            } else {
                // The error body is read fully as text, and an absent body becomes an empty
                // string. A decoding failure inside parseErrorBody is then handled by the catch
                // blocks below.
                val errorBody = response.errorBody()?.charStream()?.readText().orEmpty()
                val errResponse = parseErrorBody(errorBody, response.code())
                ApiResult.ApiError(errResponse, response.code(), "$response Body: $errorBody")
            }
        } catch (ioe: IOException) {
            Timber.tag("NetworkRequester")
            // UnknownHostException is logged as a warning with only its text; other IOExceptions
            // are logged as errors with the full exception.
            if (ioe !is UnknownHostException) {
                Timber.e(ioe)
            } else {
                Timber.w(ioe.toString())
            }
            ApiResult.NetworkError(ioe)
        } catch (ser: SerializationException) {
            Timber.tag("NetworkRequester")
            Timber.e(ser)
            ApiResult.UnknownError(ser)
        } catch (e: IllegalArgumentException) {
            Timber.tag("NetworkRequester")
            Timber.e(e)
            ApiResult.UnknownError(e)
        } catch (hre: HttpException) {
            Timber.tag("NetworkRequester")
            Timber.e(hre)
            ApiResult.UnknownError(hre)
        }
    }

    companion object {
        /**
         * Extra fields in error bodies are skipped and non-strict JSON is accepted when decoding.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
        private val retryableStatusCodes = listOf(
            500,
            501,
            502,
            503,
            504,
            505,
            506,
            507,
            508,
            510,
            511,
            599
        )

        /**
         * The status code is checked before the body. A 409 gives Conflict holding the raw text
         * without any decoding, and all other codes decode the body, so a decoding failure is
         * thrown to the caller.
         */
        fun parseErrorBody(errorBody: String, code: Int): ApiErrorBody {
            Timber.tag("NetworkRequester")
            Timber.w("Body: $errorBody Code: $code")
            return when {
                // Listed 5xx codes map to CSLServerMissing, which makes createResultFlow force a server
                // switch. For example, 503 maps this way, while 509 is decoded from the body.
                code in retryableStatusCodes -> {
                    ApiErrorBody.CSLServerMissing
                }
                code == 409 -> {
                    ApiErrorBody.Conflict(errorBody)
                }
                else -> json.decodeFromString(ApiErrorBodySerializer, errorBody)
            }
        }
    }
}
