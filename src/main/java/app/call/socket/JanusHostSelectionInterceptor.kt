package app.call.socket

import app.janus.JanusUrlsStore
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * Redirects call requests to the preferred Janus host, when one is available
 */
internal class JanusHostSelectionInterceptor(
    private val hostProvider: JanusUrlsStore
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // if we have a secondary server Url to redirect to, redirect.
        var request: Request = chain.request()
        // Only the first value from the flow is used, and this interceptor thread blocks until it
        // arrives. An empty flow, a null value or an unparsable result leaves the request
        // unchanged.
        val url: HttpUrl? = runBlocking {
            hostProvider.preferredUrl()
                .firstOrNull()
        }?.let {
            "http://$it"
        }?.toHttpUrlOrNull()
        // Only the host and path segments of the preferred url are used. The http prefix only
        // makes the stored value parseable; the request keeps its own scheme, and its own port
        // unless the stored value names one ("host:port/path").
        if (url != null) {
            try {

                // take the host of the preferred url
                val builder = request.url.newBuilder()
                    .host(url.host)
                if (url.port != HttpUrl.defaultPort(url.scheme)) builder.port(url.port)

                // append the path segments of the preferred url
                for (p in url.pathSegments) {
                    // Segments are appended after the request's own path. For example, request
                    // path /api/call with preferred value host/janus becomes /api/call/janus.
                    builder.addPathSegment(p)
                }
                request = request.newBuilder()
                    .url(builder.build())
                    .build()

            } catch (e: IllegalArgumentException) {
                // The original request proceeds unchanged.
                Timber.tag(TAG)
                Timber.e(e)
            }

        }
        return chain.proceed(request)
    }

    companion object {
        private const val TAG = "HostInterceptor"
    }

}
