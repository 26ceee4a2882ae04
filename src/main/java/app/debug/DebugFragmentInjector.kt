package app.debug

import uk.co.prilano.horizon.ui.screens.core.debug.DebugFragment

/** The fragment's component sets the debug screen's injected fields through this. */
interface DebugFragmentInjector {
    fun inject(fragment: DebugFragment)
}
