package app.mfa;

import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaRegistrationFragment;

/**
 * Component that fills in an MFA registration fragment. Its base class calls it at most once per
 * fragment.
 */
public interface MfaRegistrationFragmentComponent {
	void injectMfaRegistrationFragment(MfaRegistrationFragment fragment);
}
