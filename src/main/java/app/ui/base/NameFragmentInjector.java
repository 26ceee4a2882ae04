/*
 * Injection entry point the generated component is cast to for a NameFragment.
 */
package app.ui.base;

import uk.co.prilano.horizon.ui.screens.newchat.name.presentation.NameFragment;

public interface NameFragmentInjector {
    void inject(NameFragment fragment);
}
