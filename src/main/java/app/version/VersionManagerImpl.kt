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
        // A new scope is created on every call and never cancelled, so each foreground entry
        // starts its own independent check.
        CoroutineScope(scope + SupervisorJob()).launch {
            versionRepository.requestCode()
            // checkCode(1) runs 2000 ms after requestCode().
            delay(2000)
            val minSdkFetchResult = versionRepository.checkCode(1)
            // Failure and Empty are only logged; no event is posted.
            if (minSdkFetchResult is Outcome.Failure || minSdkFetchResult == Outcome.Empty) {
                Timber.tag("VersionManager").e(UnableToObtainMinVersionException().toString())
            } else if (minSdkFetchResult is Outcome.Success) {
                // Assumes a Boolean body; any other type throws ClassCastException.
                if (minSdkFetchResult.body as Boolean) {
                    eventSink.postEvent(ViewEvent.ShowProfile)
                }
            }
        }
    }

    companion object
}
