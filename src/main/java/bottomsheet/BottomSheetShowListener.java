/*
 * Restyles a dialog's bottom sheet when it is shown, chosen by an integer type fixed at
 * construction. The design_bottom_sheet view is made transparent, and for the call transfer
 * variant the navigation bar also takes the callStatusbar colour.
 */
package bottomsheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.screens.transfer.startcall.presentation.CallTransferStartCallFragment;
import androidx.core.content.ContextCompat;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    /**
     * 0 and 1 only clear the sheet background; any other value, including the 2 set by the
     * one-argument constructor, also tints the navigation bar.
     */
    public final int type;
    public final Dialog dialog;

    public BottomSheetShowListener(Dialog dialog, int type) {
        this.type = type;

        this.dialog = dialog;
    }

    /**
     * For the call transfer start-call sheet.
     */
    public BottomSheetShowListener(Dialog dialog) {
        this(dialog, 2);
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (type) {
            case 0:

                Dialog contactsDialog = this.dialog;

                // findViewById returns null when the dialog has no such view, so the background
                // change is skipped instead of failing.
                View bottomSheet = contactsDialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    bottomSheet.setBackgroundResource(android.R.color.transparent);
                }

                break;
            case 1:

                Dialog roomDialog = this.dialog;

                View foundView = roomDialog.findViewById(R.id.design_bottom_sheet);
                View roomBottomSheet;
                if (foundView != null) {
                    roomBottomSheet = foundView;
                } else {
                    roomBottomSheet = null;
                }

                if (roomBottomSheet != null) {
                    roomBottomSheet.setBackgroundResource(android.R.color.transparent);
                }

                break;
            // Reached for every type other than 0 and 1.
            default:
                CallTransferStartCallFragment.Companion transferCompanion = CallTransferStartCallFragment.Companion;

                Dialog transferDialog = this.dialog;

                View transferBottomSheet = transferDialog.findViewById(R.id.design_bottom_sheet);
                if (transferBottomSheet != null) {
                    transferBottomSheet.setBackgroundResource(android.R.color.transparent);
                }

                // getWindow may return null, in which case only the background change applies; the
                // colour is resolved against the dialog's own context.
                Window window = transferDialog.getWindow();
                if (window != null) {
                    window.setNavigationBarColor(ContextCompat.getColor(transferDialog.getContext(), R.color.callStatusbar));
                }

                break;
        }
    }
}
