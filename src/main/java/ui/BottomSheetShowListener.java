/*
 * Adjusts a bottom-sheet dialog when it is shown. It finds the view with the design_bottom_sheet
 * ID inside the dialog and, if the view is there, sets its background to transparent. For variants
 * 0, 1 and any value other than 2, 3 or 4, it also sets the window's navigation bar to the
 * callStatusbar color. Variants 2, 3 and 4 change only the background. The dialog is fixed at
 * construction, so the listener acts on that dialog, not on the one passed to onShow.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.screens.rooms.lock.presentation.RoomLockFragment;
import uk.co.prilano.horizon.ui.screens.rooms.options.presentation.RoomOptionsFragment;

// Makes the bottom sheet background transparent when the dialog is shown; variant selects the owning fragment.
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
  /**
   * 0 means AddParticipantStartCallFragment, 1 CallAudioFragment, 2 JalteRelFragment, 3
   * RoomLockFragment, 4 RoomOptionsFragment, and any other value CallTransferConfirmationFragment.
   */
  public final int variant;

  public final Dialog dialog;

  /**
   * The second argument becomes variant; see that field's comment for what each value selects.
   */
  public BottomSheetShowListener(Dialog dialog, int i) {
    this.variant = i;
    this.dialog = dialog;
  }

  /**
   * The add-participant start-call sheet's listener (variant 0).
   */
  public BottomSheetShowListener(Dialog dialog) {
    // Delegates with 0, so the one-argument form always gets the nav-bar colouring.
    this(dialog, 0);
  }

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    // Cases 0 and 1 and the default run identical code. Cases 2, 3 and 4 skip the window step.
    switch (variant) {
      case 0: {
        Dialog dialog = this.dialog;
        // Kotlin's Intrinsics check throws when the stored dialog is null, before any lookup.
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        // findViewById returns null when the dialog has no such view, and then the background step
        // is skipped without error.
        if (bottomSheet != null) {
          bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        Window window = dialog.getWindow();
        // getWindow can return null, in which case the nav-bar color is left as it was.
        if (window != null) {
          Context context = dialog.getContext();
          // The color resource is resolved with the dialog's own context.
          window.setNavigationBarColor(ContextCompat.getColor(context, R.color.callStatusbar));
        }
        return;
      }
      case 1: {
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
          bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        Window window = dialog.getWindow();
        if (window != null) {
          Context context = dialog.getContext();
          window.setNavigationBarColor(ContextCompat.getColor(context, R.color.callStatusbar));
        }
        return;
      }
      case 2: {
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
          bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        return;
      }
      case 3: {
        Dialog dialog = this.dialog;
        RoomLockFragment.Companion companion = RoomLockFragment.Companion;
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
          bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        return;
      }
      case 4: {
        Dialog dialog = this.dialog;
        RoomOptionsFragment.Companion companion = RoomOptionsFragment.Companion;
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
          bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        return;
      }
      default: {
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
          bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        Window window = dialog.getWindow();
        if (window != null) {
          Context context = dialog.getContext();
          window.setNavigationBarColor(ContextCompat.getColor(context, R.color.callStatusbar));
        }
        return;
      }
    }
  }
}
