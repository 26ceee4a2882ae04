/*
 * Hook that HiltDialFragment calls once, on first attach, to inject a DialFragment.
 */
package app.keypad;

import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment;

public interface DialFragmentInjector {
    void inject(DialFragment dialFragment);
}
