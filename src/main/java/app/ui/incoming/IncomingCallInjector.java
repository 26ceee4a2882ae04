/*
 * Injection hook that BaseIncomingCallFragment's onAttach calls on the fragment's component.
 */
package app.ui.incoming;

import uk.co.prilano.horizon.ui.screens.callincoming.main.presentation.IncomingCallFragment;

public interface IncomingCallInjector {
    void injectFragment(IncomingCallFragment fragment);
}
