/*
 * Holds the views of one item layout: a guideline, an icon, a subtitle text and a title, all under
 * a ConstraintLayout root. bindGuideline looks up each child of an inflated root by ID, always in
 * the same order. The first lookup that returns null stops the search, and a NullPointerException
 * is thrown naming that ID's resource. When every lookup succeeds, the binding is built with
 * variant 0, and both root getters return the same rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;

public final class GuidelineItemBinding implements ViewBinding {
  // Selects which of the layouts sharing this binding was bound.
  public final int variant;

  public final ConstraintLayout rootView;

  /**
   * Typed as View, though bindGuideline stores a Guideline here.
   */
  public final View guideline;

  public final ImageView icon;

  public final TextView textSubtitle;

  public final View textTitle;

  public GuidelineItemBinding(ConstraintLayout rootView, View guideline, ImageView icon,
      TextView textSubtitle, View textTitle, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.guideline = guideline;
    this.icon = icon;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  public final View getRoot() {
    // Every branch returns the same root, so the variant does not change the result.
    switch (variant) {
      case 0:
        return getConstraintRoot();
      default:
        return getConstraintRoot();
    }
  }

  public final ConstraintLayout getConstraintRoot() {
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * The cast to ConstraintLayout runs only after all four lookups succeed. A root of another type
   * therefore gets past the ID checks and then fails with ClassCastException.
   */
  public static GuidelineItemBinding bindGuideline(View rootView) {
    int id;
    // Each lookup sets id before it checks the result. A break out of this block therefore leaves
    // id holding the ID that was missing, and the code after the block reports that ID.
    missingId: {
      id = R.id.guideline_1;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The icon ID comes from the firebase R class, while the other three IDs come from the app's
      // own R.
      id = com.google.firebase.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new GuidelineItemBinding((ConstraintLayout) rootView, guideline, icon, textSubtitle,
          textTitle, 0);
    }
    // Only reached through a break, so id is the first child that was not found. For example, if
    // text_subtitle is missing, the text_title lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
