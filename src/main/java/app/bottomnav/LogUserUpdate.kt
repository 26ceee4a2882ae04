package app.bottomnav

import timber.log.Timber

/**
 * Logs that the post-login user sync stopped early (UserSync's complete callback).
 */
object LogUserUpdateFailure : () -> Unit {
    override fun invoke() {
        Timber.tag(HostStartUpService.TAG).w("User sync stopped before the voicemail count")
    }
}

/**
 * Logs that the post-login user sync got the user, the config and the voicemail count.
 */
object LogUserUpdateSuccess : () -> Unit {
    override fun invoke() {
        Timber.tag(HostStartUpService.TAG).i("User synced")
    }
}
