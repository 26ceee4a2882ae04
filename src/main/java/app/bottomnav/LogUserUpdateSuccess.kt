/*
 * Callback that logs a successful user update under HostStartUpService's tag.
 */
package app.bottomnav

import timber.log.Timber

object LogUserUpdateSuccess : () -> Unit {
    override fun invoke() {
        Timber.tag(HostStartUpService.TAG)
        Timber.i("Successfully updated user details")
    }
}
