/*
 * Injects a CallForwardingFragment's dependencies; CallForwardingFragmentBase calls it on first
 * attach.
 */
package app.calls.settings;

import uk.co.prilano.horizon.ui.screens.callforwarding.presentation.CallForwardingFragment;

public interface CallForwardingComponent {
    void injectCallForwardingFragment(CallForwardingFragment fragment);
}
