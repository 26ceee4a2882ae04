/*
 * Binds several search-item layouts through one set of fields, with variant recording which layout
 * it came from. bindSearch stores variant 1 with a LinearLayout root. bindAvatarItem stores
 * variant 4 with a FrameLayout root. The two five-argument constructors store variants 0 and 2
 * with ConstraintLayout roots. getRoot casts rootView according to the variant. The typed getters
 * cast individual fields, so each one works only for variants whose stored views have the expected
 * type.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.Avatar;

public final class SearchItemBinding implements ViewBinding {
  // Selects which of the layouts sharing this binding was bound.
  public final int variant;

  /**
   * Typed as ViewGroup because the root is a ConstraintLayout, a LinearLayout or a FrameLayout,
   * depending on the variant.
   */
  public final ViewGroup rootView;

  public final View container;

  public final View imageSearch;

  public final View textSearchSubtitle;

  public final View textSearchTitle;

  public SearchItemBinding(ViewGroup rootView, View container, View imageSearch,
      TextView textSearchSubtitle, TextView textSearchTitle, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.container = container;
    this.imageSearch = imageSearch;
    this.textSearchSubtitle = textSearchSubtitle;
    this.textSearchTitle = textSearchTitle;
  }

  @Override
  public final View getRoot() {
    // Variant 1 casts to LinearLayout and any value not listed, such as 4, casts to FrameLayout.
    // 0, 2 and 3 go through getConstraintRoot.
    switch (variant) {
      case 0:
        return getConstraintRoot();
      case 1:
        return (LinearLayout) rootView;
      case 2:
        return getConstraintRoot();
      case 3:
        return getConstraintRoot();
      default:
        return (FrameLayout) rootView;
    }
  }

  /**
   * Every branch casts to ConstraintLayout, so calling this for a variant 1 or 4 binding throws
   * ClassCastException.
   */
  public final ConstraintLayout getConstraintRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  public static SearchItemBinding bindSearch(View rootView) {
    int id;
    missingId: {
      // The LinearLayout cast runs before any lookup, and the same object is passed as both
      // rootView and container.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.image_search;
      ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.text_search_subtitle;
      TextView textSearchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSearchSubtitle == null) {
        break missingId;
      }

      id = R.id.text_search_title;
      TextView textSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSearchTitle == null) {
        break missingId;
      }

      return new SearchItemBinding(container, container, imageSearch,
          textSearchSubtitle, textSearchTitle, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SearchItemBinding bindAvatarItem(View rootView) {
    int id;
    missingId: {
      // The image view found here is stored in the container field, not in imageSearch.
      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView textSearchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSearchSubtitle == null) {
        break missingId;
      }

      // The title ID comes from the firebase R class.
      id = com.google.firebase.R.id.title;
      TextView textSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSearchTitle == null) {
        break missingId;
      }

      // Variant 4 falls into getRoot's default branch, which casts the root back to FrameLayout.
      return new SearchItemBinding((FrameLayout) rootView, image, imageSearch, textSearchSubtitle,
          textSearchTitle, 4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public SearchItemBinding(ConstraintLayout rootView, ShapeableImageView container,
      Guideline textSearchSubtitle, Guideline textSearchTitle, ShapeableImageView imageSearch) {
    this.variant = 0;
    this.rootView = rootView;
    this.container = container;
    this.textSearchSubtitle = textSearchSubtitle;
    this.textSearchTitle = textSearchTitle;
    this.imageSearch = imageSearch;
  }

  public SearchItemBinding(ConstraintLayout rootView, Avatar imageSearch,
      ShapeableImageView container, ImageView textSearchSubtitle, TextView textSearchTitle) {
    this.variant = 2;
    this.rootView = rootView;
    this.imageSearch = imageSearch;
    this.container = container;
    this.textSearchSubtitle = textSearchSubtitle;
    this.textSearchTitle = textSearchTitle;
  }

  /**
   * Variant 0 (the avatar view): the photo or initials.
   */
  public final ShapeableImageView getAvatarImage() {
    // container holds a ShapeableImageView in variants 0, 2 and 4. In variant 1 it holds the
    // LinearLayout root, and this cast throws.
    return (ShapeableImageView) container;
  }

  /**
   * Variant 0 (the avatar view): the presence badge.
   */
  public final ShapeableImageView getPresence() {
    // Only variant 0 is shown storing a ShapeableImageView in imageSearch. Variant 4 stores an
    // ImageView found by the imageView ID.
    return (ShapeableImageView) imageSearch;
  }

  /**
   * Variant 2 (a room call participant): the name.
   */
  public final TextView getTitle() {
    // Variants 1, 2 and 4 store a TextView in this field. Variant 0 stores a Guideline.
    return (TextView) textSearchTitle;
  }

  /**
   * Variant 2 (a room call participant): the talking indicator.
   */
  public final View getSubtitle() {
    // Returned uncast as View, since in variant 2 the subtitle field holds an ImageView.
    return textSearchSubtitle;
  }
}
