/*
 * Casting the component to this type lets the call transfer base inject.
 */
package app.pager;

import uk.co.prilano.horizon.ui.screens.transfer.shared.presentation.CallTransferFragment;

public interface CallTransferFragmentInjector {
    void inject(CallTransferFragment callTransferFragment);
}
