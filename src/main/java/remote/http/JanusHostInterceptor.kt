package remote.http

import app.janus.JanusUrlsStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

class JanusHostInterceptor(private val urlsStore: JanusUrlsStore) : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        var parsedPath: okhttp3.HttpUrl? = null
        // Blocks the calling network thread until the store's flow emits its first value.
        val pathPrefix = runBlocking { urlsStore.preferredUrl().first() }
            ?.let { "http://" + it.replace("/ws/janus", "") }

        if (pathPrefix != null) {
            try {
                parsedPath = pathPrefix.toHttpUrl()
            } catch (ex: IllegalArgumentException) {
                // malformed url
            }
        }

        if (parsedPath != null) {
            try {
                val oldUrl = request.url
                val newUrlBuilder = oldUrl.newBuilder()

                val janusPathSegments: List<String> = parsedPath.pathSegments
                // A stored value that names a port ("host:port/ws/janus") keeps it.
                if (parsedPath.port != okhttp3.HttpUrl.defaultPort(parsedPath.scheme)) newUrlBuilder.port(parsedPath.port)
                val newUrl = newUrlBuilder.host(parsedPath.host).apply {
                    // Segments are appended after the request's own path: a stored "h/ws/janus/v1"
                    // yields segment "v1", so "/user" becomes "/user/v1".
                    janusPathSegments.forEach { segment ->
                        addPathSegment(segment)
                    }
                }.build()

                request = request.newBuilder().url(newUrl).build()
            } catch (ex: IllegalArgumentException) {
                // malformed url
                Timber.tag("HostInterceptor").e(ex)
            }
        }
        return chain.proceed(request)
    }

    companion object

}
