package app.mfa;

import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaShowQRFragment;

/**
 * Component that fills in an MFA show QR fragment. Its base class calls it at most once per
 * fragment.
 */
public interface MfaShowQRFragmentComponent {
	void injectMfaShowQRFragment(MfaShowQRFragment fragment);
}
