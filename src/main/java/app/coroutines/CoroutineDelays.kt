package app.coroutines

/** Suspending waits used by polling loops. */
object CoroutineDelays {
    /** Suspends for timeMillis without blocking the thread; cancellable like kotlinx's delay. */
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
