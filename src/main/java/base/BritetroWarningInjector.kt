package base

import uk.co.prilano.horizon.ui.screens.twinningwarning.presentation.BritetroWarningFragment

/** The fragment component sets the twinning warning's injected fields through this. */
interface BritetroWarningInjector {
    fun injectBritetroWarning(fragment: BritetroWarningFragment)
}
