package evnevio.effects;

import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment;

/**
 * Sets the ongoing call screen's injected fields (navigator, permission requester, call manager).
 */
public interface OngoingCallInjector {
    void inject(OngoingCallFragment fragment);
}
