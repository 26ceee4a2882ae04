/*
 * Injects an MfaCompleteFragment's dependencies on first attach, called from its base class.
 */
package app.mfa;

import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaCompleteFragment;

public interface MfaCompleteFragmentComponent {
	void injectMfaCompleteFragment(MfaCompleteFragment mfaInputFragment);
}
