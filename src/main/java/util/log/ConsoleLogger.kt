package util.log

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

/** The HTTP log of the Janus client: each line of OkHttp's logging interceptor goes to the console (logcat). */
object ConsoleLogger {
    @JvmField
    val LOGGER = HttpLoggingInterceptor.Logger { message -> Log.d("ConsoleLogger", message) }
}
