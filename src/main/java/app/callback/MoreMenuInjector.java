/*
 * Declares the injection method the more-menu fragment base calls once.
 */
package app.callback;

import uk.co.prilano.horizon.ui.screens.more.presentation.MoreMenuFragment;

public interface MoreMenuInjector {
    void injectMoreMenu(MoreMenuFragment moreMenuFragment);
}
