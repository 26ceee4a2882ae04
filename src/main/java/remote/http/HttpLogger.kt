package remote.http

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/** The HTTP log of the MFA client: each line of OkHttp's logging interceptor goes to Timber. */
object HttpLogger {
    @JvmField
    val LOGGER = HttpLoggingInterceptor.Logger { message ->
        Timber.tag("HttpLogger")
        Timber.d(message)
    }
}
