/*
 * Holds direct references to a dialog layout's two buttons and its root ConstraintLayout, each set
 * once by the constructor; getRoot returns the root.
 */
package cq;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class DialogButtonsBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final MaterialButton firstButton;
  public final MaterialButton secondButton;

  public DialogButtonsBinding(
      final ConstraintLayout root,
      final MaterialButton firstButton,
      final MaterialButton secondButton) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
