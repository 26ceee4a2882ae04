/*
 * Counts down 1,440,000 ms, which is 24 minutes, and fires onTick every second. Each tick
 * refreshes the elapsed time of every answered call in both holder lists, and the controller's
 * timer is cleared when the countdown runs out.
 */
package app.calls3

import android.os.CountDownTimer
import app.call.model.CallState
import app.util.toTwoDigits
import java.time.Duration
import java.time.LocalTime

class DurationTicker(private val controller: CallListController) : CountDownTimer(1_440_000L, 1000L) {

    override fun onFinish() {
        controller.timer = null
    }

    override fun onTick(millisUntilFinished: Long) {
        controller.activeCalls?.forEachIndexed { index, call ->

            if (call.state == CallState.ANSWERED) {

                // Elapsed time is split into whole hours, then minutes and seconds from the
                // remainder. For 3,725 s that gives 1, 2 and 5, each passed through toTwoDigits
                // and joined with colons. A call without answeredAt yields null.
                val contactTime: String? = call.answeredAt?.let {
                    val totalDuration = Duration.between(it, LocalTime.now())

                    val hours = totalDuration.toHours()
                    val minutes = totalDuration.minusHours(hours).toMinutes()
                    val seconds = totalDuration.minusHours(hours).minusMinutes(minutes).seconds

                    "${hours.toTwoDigits()}:${minutes.toTwoDigits()}:${seconds.toTwoDigits()}"
                }

                // Holders are matched by the call's index, and getOrNull skips calls that have no
                // holder at that position.
                controller.activeHolders.getOrNull(index)?.openContact(contactTime)
                controller.compactHolders.getOrNull(index)?.openContact(contactTime)

            }

        }
    }

}
