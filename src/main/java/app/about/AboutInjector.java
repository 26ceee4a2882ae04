/*
 * Declares the single call that injects dependencies into an AboutFragment instance.
 */
package app.about;

import uk.co.prilano.horizon.ui.screens.about.presentation.AboutFragment;

public interface AboutInjector {
    void injectFragment(AboutFragment fragment);
}
