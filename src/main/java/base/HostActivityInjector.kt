package base

import uk.co.prilano.horizon.ui.screens.core.host.presentation.HostActivity

/** Implemented by the activity component: sets HostActivity's injected fields. */
interface HostActivityInjector {
    fun injectHostActivity(activity: HostActivity)
}
