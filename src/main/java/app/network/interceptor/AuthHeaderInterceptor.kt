package app.network.interceptor

import app.credentials.CredentialStoreInterface
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Attached an authentication Token to request Headers
 */
class AuthHeaderInterceptor(private val sessionStore: CredentialStoreInterface) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // Do we need to add authentication to this request?
        val noAuth = request.header("No-Authentication")

        // A No-Authentication header with any value, or a null or empty token, skips this.
        if (noAuth == null && !sessionStore.getBearerToken().isNullOrEmpty()) {
            val token = "Bearer " + sessionStore.getBearerToken()
            // addHeader appends, so an Authorization header already on the request is not
            // replaced.
            request = request.newBuilder().addHeader("Authorization", token).build()
        }

        return chain.proceed(request)
    }
}
