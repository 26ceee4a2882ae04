/*
 * Callback that logs a failed user update under HostStartUpService's tag.
 */
package app.bottomnav

import timber.log.Timber

object LogUserUpdateFailure : () -> Unit {
    override fun invoke() {
        Timber.tag(HostStartUpService.TAG)
        Timber.e("Unable to update user data")
    }
}
