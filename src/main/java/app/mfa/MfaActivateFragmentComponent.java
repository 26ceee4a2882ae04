/*
 * Injects an MfaActivateFragment's dependencies on first attach, called from its base class.
 */
package app.mfa;

import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaActivateFragment;

public interface MfaActivateFragmentComponent {
	void injectMfaActivateFragment(MfaActivateFragment mfaInputFragment);
}
