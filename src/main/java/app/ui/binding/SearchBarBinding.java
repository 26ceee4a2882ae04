/*
 * Binds a search bar made of a clear button, a text field and a progress bar under a
 * ConstraintLayout root. bindSearchBar finds the three children by ID in that order. If any lookup
 * returns null, it throws a NullPointerException naming the missing resource. Otherwise it builds
 * the binding with variant 0. getRoot and getConstraintRoot return rootView for every variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;

public final class SearchBarBinding implements ViewBinding {
  // Selects which of the layouts sharing this binding was bound.
  public final int variant;

  public final ConstraintLayout rootView;

  public final ImageView buttonClear;

  /**
   * The field name differs from its ID: the view is found by edit_search_contact.
   */
  public final EditText searchEdit;

  public final ProgressBar searchLoading;

  public SearchBarBinding(ConstraintLayout rootView, ImageView buttonClear, EditText searchEdit,
      ProgressBar searchLoading, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.searchEdit = searchEdit;
    this.searchLoading = searchLoading;
  }

  @Override
  public final View getRoot() {
    // Every case resolves to rootView, so any variant value is accepted.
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

  public static SearchBarBinding bindSearchBar(View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it at the first ID that was not
    // found.
    missingId: {
      id = R.id.button_clear;
      ImageView buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.edit_search_contact;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.loading_search;
      ProgressBar searchLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchLoading == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after the lookups, so a root of another type fails with
      // ClassCastException, not with the missing-ID error.
      return new SearchBarBinding((ConstraintLayout) rootView, buttonClear, searchEdit,
          searchLoading, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
