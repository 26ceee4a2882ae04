/*
 * Closes the incoming-call screen. It logs under a fixed tag, finishes the activity and, when
 * finishTask is set, also finishes and removes its task through ActivityHelper.
 */
package app.dorteza.incoming

import app.listeners.ActivityHelper
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.calllockscreen.incoming.presentation.IncomingCallNotificationActivity

class DismissIncomingCallAction(private val activity: IncomingCallNotificationActivity, private val finishTask: Boolean) :
    (Throwable?) -> Unit {
    /**
     * The cause argument is never read, so closing happens the same way whatever is passed,
     * including null.
     */
    override fun invoke(cause: Throwable?) {
        with(Timber) {
            tag("LockIncomingScreen")
            d("Closing incoming call screen")
        }
        activity.finish()
        if (finishTask) {
            ActivityHelper.finishAndRemoveTask(activity)
        }
    }
}
