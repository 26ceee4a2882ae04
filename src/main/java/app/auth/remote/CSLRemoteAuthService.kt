/*
 * Adapts the CslAuthApi Retrofit endpoints, plus one MfaApi endpoint, to the RemoteApi contract.
 * Each method builds any request body from its plain arguments and makes one suspend call inside
 * callAdapter.createResultFlow. It then returns the ApiResult that the factory gives for the
 * call's Response. No state is kept between calls.
 */
package app.auth.remote

import app.data.result.ApiResult
import app.data.result2.ResultFlowFactory
import app.utils.AppExtensionsKt.removeLeadingSlash
import mfa2.MfaApi
import remote.api.RemoteApi
import uk.co.prilano.horizon.data.remote.entities.status.StatusRS
import uk.co.prilano.horizon.domain.entities.authrq.auth.AuthFallbackRQ
import uk.co.prilano.horizon.domain.entities.authrq.auth.AuthRQ
import uk.co.prilano.horizon.domain.entities.authrq.auth.AuthRS
import uk.co.prilano.horizon.domain.entities.authrq.auth.Client
import uk.co.prilano.horizon.domain.entities.client.ClientVersioningRS

class CSLRemoteAuthService(
    private val callAdapter: ResultFlowFactory,
    private val api: CslAuthApi,
    private val altApi: MfaApi
) : RemoteApi {

    override suspend fun logout(authorization: String): ApiResult<Void> =
        callAdapter.createResultFlow { api.logout(authorization) }

    override suspend fun getClientVersion(): ApiResult<ClientVersioningRS> =
        callAdapter.createResultFlow { api.getMinimumSupportedVersion() }

    /**
     * The type argument is sent as the client's deviceId, and totp is passed in unchanged.
     */
    override suspend fun login(
        username: String,
        passwordHash: String,
        type: String,
        totp: String
    ): ApiResult<AuthRS> = callAdapter.createResultFlow {
        api.authenticate(
            AuthRQ(
                client = Client(deviceId = type), passwordHash = passwordHash, username = username, totp = totp
            )
        )
    }


    override suspend fun getStatus(): ApiResult<StatusRS> =
        callAdapter.createResultFlow { api.checkStatus() }

    /**
     * Unlike login, this sends the plain password rather than a hash, to an endpoint the caller
     * picks by path.
     */
    override suspend fun register(
        username: String, password: String, type: String, path: String
    ): ApiResult<AuthRS> = callAdapter.createResultFlow {
        val fallbackRQ = AuthFallbackRQ(
            client = Client(deviceId = type), password = password, username = username
        )
        // The path goes through removeLeadingSlash before Retrofit substitutes it unencoded.
        api.fallBackLogin(removeLeadingSlash(path), fallbackRQ)
    }

    override suspend fun refreshLogin(
        username: String,
        passwordHash: String,
        type: String,
        useMfaApi: Boolean
    ): ApiResult<AuthRS> = callAdapter.createResultFlow {
        // Unlike login, the refresh request always carries a null totp.
        val refreshRQ = AuthRQ(
            client = Client(deviceId = type), passwordHash = passwordHash, username = username, totp = null
        )
        // useMfaApi only picks which service receives the same request; either result goes through
        // the same createResultFlow wrapper.
        if (useMfaApi) {
            altApi.authenticate(refreshRQ)
        } else {
            api.authenticate(refreshRQ)
        }
    }
}
