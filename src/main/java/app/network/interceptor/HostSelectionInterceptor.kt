package app.network.interceptor

import app.urls.PreferenceStore
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * This interceptor lets you change the host of any request at runtime.
 */
class HostSelectionInterceptor(private val hostResolver: PreferenceStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // intercept cannot suspend, so this blocks the calling thread until the stored host is
        // read.
        val host = runBlocking { hostResolver.getValue() }

        // A value that parses as a full URL leaves the request as it is; anything else is
        // used as the new host of the URL that comes in the request.
        if (host.toHttpUrlOrNull() == null) {
            try {
                // host() rejects an invalid host name with IllegalArgumentException; the request
                // then keeps its original URL. A stored "host:port" also sets the port.
                val newUrl = request.url.newBuilder().host(host.substringBefore(':'))
                    .apply { host.substringAfter(':', "").toIntOrNull()?.let { port(it) } }.build()

                // The new built url is set to the request and then proceeds the call.
                request = request.newBuilder().url(newUrl).build()
            } catch (e: IllegalArgumentException) {
                Timber.tag("HostInterceptor").w(e)
            }
        }
        return chain.proceed(request)
    }

    companion object
}
