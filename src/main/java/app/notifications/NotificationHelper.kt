package app.notifications

import app.analytics.Logger2
import app.credentials.CredentialStoreInterface
import app.events.mapper.ExternalEventBus
import app.socket.message.ExternalEventDecoder
import uk.co.prilano.horizon.domain.entities.CallNotificationDelayedException
import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeParseException
import timber.log.Timber

class NotificationHelper(
    private val settings: Logger2,
    val repository: CredentialStoreInterface,
    val eventParser: ExternalEventDecoder,
    val monitor: ExternalEventBus
) {

    fun checkNotificationDelay(timestampStr: String) {
        try {
            // Instant.parse needs an ISO-8601 instant ending in Z; other input throws
            // DateTimeParseException, which is caught below.
            val timestamp = LocalDateTime.ofInstant(Instant.parse(timestampStr), ZoneOffset.UTC)
            val now = LocalDateTime.now(ZoneOffset.UTC)
            val tolerance = now.minusSeconds(5L)
            // Delayed only when more than 5 seconds old: a 7-second-old timestamp is before the
            // tolerance and counts as delayed, a 3-second-old one does not, and future timestamps
            // count as on time.
            val notificationIsDelayed = tolerance.isAfter(timestamp)
            // Reports on-time (not delayed) as true.
            settings.logCallNotification(!notificationIsDelayed)
            if (notificationIsDelayed) {
                Timber.tag("NotificationHelper")
                Timber.w(CallNotificationDelayedException())
            }
        } catch (e: DateTimeParseException) {
            Timber.tag("NotificationHelper")
            Timber.e(e)
        } catch (e: DateTimeException) {
            Timber.tag("NotificationHelper")
            Timber.e(e)
        }
    }
}
