/*
 * Groups the views of a profile card into final fields that the constructor sets once. These are
 * two shapeable images, two material cards, a progress bar and three text views under a constraint
 * layout root. getRoot exposes that root as the card's single view.
 */
package ui.bindings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import binding.ViewRootBinding;

public final class ProfileCardBinding implements ViewRootBinding {
  public final ConstraintLayout rootView;

  public final ShapeableImageView photo;

  public final ShapeableImageView thumbnail;

  public final MaterialCardView primaryCard;

  public final MaterialCardView secondaryCard;

  public final ProgressBar progress;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView captionText;

  /**
   * Each reference is stored as given, so a null argument stays null in its field.
   */
  public ProfileCardBinding(ConstraintLayout rootView, ShapeableImageView photo,
      ShapeableImageView thumbnail, MaterialCardView primaryCard,
      MaterialCardView secondaryCard, ProgressBar progress,
      TextView titleText, TextView subtitleText, TextView captionText) {
    this.rootView = rootView;
    this.photo = photo;
    this.thumbnail = thumbnail;
    this.primaryCard = primaryCard;
    this.secondaryCard = secondaryCard;
    this.progress = progress;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  @Override
  public final View getRoot() {
    // Returns the root passed in, not a copy or a new view.
    return rootView;
  }
}
