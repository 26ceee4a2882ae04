package app.gartarix;

import uk.co.prilano.horizon.ui.screens.gartarix.ui.GartaRixFragment;

/**
 * The generated component implements this. HiltGartaRixFragment calls it at most once per
 * instance.
 */
public interface GartaRixFragmentInjector {
    void injectGartaRixFragment(GartaRixFragment fragment);
}
