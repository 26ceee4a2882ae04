/*
 * On each foreground event, launches a coroutine on the injected dispatcher that calls the status
 * endpoint, waits, then asks whether this build's version code is out of date. A true answer posts
 * ShowProfile on the internal event bus, while a failure or an empty result is only logged. Each
 * call builds a fresh scope with a SupervisorJob, so repeated foreground events start independent
 * checks.
 */
package app.version

import app.auth.AuthApi
import app.data.result.Outcome
import app.events.ViewEvent
import app.internalevent.InternalEventBus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.UnableToObtainMinVersionException

class VersionManagerImpl @Inject constructor(private val eventSink: InternalEventBus,
                                             private val versionRepository: AuthApi,
                                             private val scope: CoroutineDispatcher) : VersionManager {

    override fun onAppCameIntoForeground() {
        CoroutineScope(scope + SupervisorJob()).launch {
            versionRepository.checkStatusEndpoint()
            // isAppOutOfDate runs 2000 ms after checkStatusEndpoint().
            delay(2000)
            val minSdkFetchResult = versionRepository.isAppOutOfDate(VERSION_CODE)
            // Failure and Empty both end here with a log entry, and no event is posted.
            if (minSdkFetchResult is Outcome.Failure || minSdkFetchResult == Outcome.Empty) {
                Timber.tag("VersionManager").e(UnableToObtainMinVersionException().toString())
            } else if (minSdkFetchResult is Outcome.Success) {
                // The success body must be a Boolean: false posts nothing, and a non-Boolean body
                // makes the cast throw.
                if (minSdkFetchResult.body as Boolean) {
                    eventSink.postEvent(ViewEvent.ShowProfile)
                }
            }
        }
    }

    companion object {
        /** This build's version code (its version is 1.0.1475, as CredentialStore records it). */
        private const val VERSION_CODE = 1475
    }
}
