package app.ui.base2;

import uk.co.prilano.horizon.ui.screens.transfer.startcall.presentation.CallTransferStartCallFragment;

/**
 * Injects the members of the fragment whose component provides it.
 */
public interface FragmentInjector {
    /**
     * Called at most once per fragment, guarded by its injected flag.
     */
    void inject(CallTransferStartCallFragment fragment);
}
