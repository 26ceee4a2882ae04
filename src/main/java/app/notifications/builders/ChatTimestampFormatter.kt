/*
 * Turns a missed call into a notification label: the call's date, written with a shorter pattern
 * the closer it is to now, then a dash and the caller's display name.
 */
package app.notifications.builders

import android.content.Context
import app.call.model.MissedCall
import app.utils.isThisYear
import app.utils.isToday
import app.utils.isYesterday
import java.time.format.DateTimeFormatter
import uk.co.prilano.horizon.R

/**
 * Generates timestamp for notification chat timestamp
 */
class ChatTimestampFormatter(
    private val context: Context,
) : ((MissedCall) -> String) {
    override fun invoke(
        missedCall: MissedCall,
    ): String {
        val date = missedCall.dateTime

        // Cases are tried in order, so today wins over this year; a call yesterday at 09:05 gives
        // the localized yesterday text, then ", 09:05", then " - " and the name.
        val dateString = when {
            date.isToday -> date.format(DateTimeFormatter.ofPattern("HH:mm")).let {
                "${context.getString(R.string.today)}, $it"
            }
            date.isYesterday -> date.format(DateTimeFormatter.ofPattern("HH:mm")).let {
                "${context.getString(R.string.yesterday)}, $it"
            }
            date.isThisYear -> date.format(DateTimeFormatter.ofPattern("dd MMM, HH:mm"))
            else -> date.format(DateTimeFormatter.ofPattern("dd MMM yy, HH:mm"))
        }

        return "$dateString - ${missedCall.displayName}"
    }
}
