package lockscreenui

import uk.co.prilano.horizon.ui.screens.calllockscreen.lockscreen.presentation.LockOngoingCallActivity

/** Implemented by the activity component: sets LockOngoingCallActivity's injected fields. */
interface LockOngoingCallInjector {
    fun injectLockOngoingCallActivity(activity: LockOngoingCallActivity)
}
