package app.network.mfa

import app.credentials.CredentialStoreInterface
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Attaches the MFA set-up token to the MFA client's requests: the token the sign-in hands out
 * with "TOTP registration required" authorises the register and activate calls.
 */
class MfaAuthHeaderInterceptor(private val sessionStore: CredentialStoreInterface) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val token = sessionStore.totpToken
        if (!token.isNullOrEmpty()) {
            request = request.newBuilder().addHeader("Authorization", "Bearer $token").build()
        }
        return chain.proceed(request)
    }
}
