/*
 * Builds a User-Agent value of "Android", the session store's build version and the default locale
 * joined by slashes, and adds it to each request before passing it down the chain; for example,
 * build version "5.2" in a US English locale gives "Android/5.2/en_US".
 */
package app.network.interceptor

import app.credentials.CredentialStoreInterface
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Adds a User-Agent header to every request
 */
class UserAgentInterceptor(
    private val sessionStore: CredentialStoreInterface
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        try {
            val userAgent = buildString {
                append("Android")
                append("/")
                append(sessionStore.buildVersion)
                append("/")
                append(Locale.getDefault())
            }
            // OkHttp rejects header values with characters it does not allow by throwing
            // IllegalArgumentException, and the request then proceeds without the header.
            request = request.newBuilder().addHeader("User-Agent", userAgent).build()
        } catch (e: IllegalArgumentException) {
            Timber.tag("HostInterceptor").w(e)
        }

        return chain.proceed(request)
    }

    companion object
}
