/*
 * Receives the confirmation fragment so its dependencies can be injected on first attach.
 */
package ui.base;

import uk.co.prilano.horizon.ui.screens.transfer.confirmation.presentation.CallTransferConfirmationFragment;

public interface Injectable {
    void inject(CallTransferConfirmationFragment fragment);
}
