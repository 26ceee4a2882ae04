/*
 * Groups the views of a list row into final fields: an icon, a progress bar, and title and
 * subtitle text under a constraint layout root. getRoot returns that root.
 */
package ui.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewRootBinding;

public final class ListItemBinding implements ViewRootBinding {
  public final ConstraintLayout rootView;

  public final ImageView icon;

  public final ProgressBar progress;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Copies each argument into its field unchanged, with no null checks.
   */
  public ListItemBinding(ConstraintLayout rootView, ImageView icon,
      ProgressBar progress, TextView titleText,
      TextView subtitleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.progress = progress;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
