/*
 * Binds the views of item layouts that share an icon, a subtitle and a title under a
 * ConstraintLayout root. bindTitleItem and bindIconItem run the same three lookups and differ only
 * in the variant they store, 0 or 1. The four-argument constructor stores variant 2 and takes an
 * Avatar as the title. Whatever the variant, both root getters return the same rootView. A missing
 * child ID ends a lookup with a NullPointerException that names the resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.firebase.R;

import uk.co.prilano.horizon.ui.lib.views.Avatar;

public final class ItemTitleBinding implements ViewBinding {
  // Selects which of the layouts sharing this binding was bound.
  public final int variant;

  public final ConstraintLayout rootView;

  public final ImageView icon;

  public final TextView textSubtitle;

  /**
   * Typed as View because variant 2 stores an Avatar here, while variants 0 and 1 store a
   * TextView.
   */
  public final View textTitle;

  public ItemTitleBinding(ConstraintLayout rootView, ImageView icon, TextView textSubtitle,
      TextView textTitle, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.icon = icon;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  public final View getRoot() {
    // All three branches return the same value.
    switch (variant) {
      case 0:
        return getConstraintRoot();
      case 1:
        return getConstraintRoot();
      default:
        return getConstraintRoot();
    }
  }

  public final ConstraintLayout getConstraintRoot() {
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      default:
        return rootView;
    }
  }

  public static ItemTitleBinding bindTitleItem(View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;
      // R here is the imported firebase R class, and the two text IDs below are fully qualified to
      // the app's R.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = uk.co.prilano.horizon.R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = uk.co.prilano.horizon.R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemTitleBinding(container, icon, textSubtitle, textTitle, 0);
    }
    // id still holds the ID whose lookup returned null, because each step assigns it before
    // checking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemTitleBinding bindIconItem(View rootView) {
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = uk.co.prilano.horizon.R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = uk.co.prilano.horizon.R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Everything above matches bindTitleItem; only this variant number differs.
      return new ItemTitleBinding(container, icon, textSubtitle, textTitle, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Argument order differs from the other constructor: the title comes second, before the icon.
   */
  public ItemTitleBinding(ConstraintLayout rootView, Avatar textTitle, ImageView icon,
      TextView textSubtitle) {
    // Fixed to 2, so these bindings report a third layout, one not produced by either factory.
    this.variant = 2;
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.icon = icon;
    this.textSubtitle = textSubtitle;
  }
}
