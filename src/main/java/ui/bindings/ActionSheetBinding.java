/*
 * Groups the views of an action sheet into final fields that the constructor sets once: three
 * buttons, a progress bar and three text views under a constraint layout root. Callers reach each
 * child view through its field and the whole sheet through getRoot.
 */
package ui.bindings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import binding.ViewRootBinding;

public final class ActionSheetBinding implements ViewRootBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final MaterialButton cancelButton;

  public final ProgressBar progress;

  public final TextView titleText;

  public final TextView messageText;

  public final TextView footerText;

  /**
   * Stores each reference as passed, with no null checks, so the fields are only as complete as
   * the caller's arguments.
   */
  public ActionSheetBinding(ConstraintLayout rootView,
      MaterialButton primaryButton, MaterialButton secondaryButton,
      MaterialButton cancelButton, ProgressBar progress,
      TextView titleText, TextView messageText, TextView footerText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.cancelButton = cancelButton;
    this.progress = progress;
    this.titleText = titleText;
    this.messageText = messageText;
    this.footerText = footerText;
  }

  @Override
  public final View getRoot() {
    // Returns the same root layout that was passed to the constructor.
    return rootView;
  }
}
