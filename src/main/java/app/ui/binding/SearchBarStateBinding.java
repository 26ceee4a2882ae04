/*
 * Holds a search bar's clear button, text field and progress bar under a ConstraintLayout root. It
 * is built only through its constructor, which takes the variant from the caller. getRoot returns
 * rootView on every path, whatever the variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SearchBarStateBinding implements ViewBinding {
  // Selects which of the layouts sharing this binding was bound.
  public final int variant;

  public final ConstraintLayout rootView;

  public final ImageView buttonClear;

  public final EditText editSearchContact;

  public final ProgressBar loadingSearch;

  public SearchBarStateBinding(ConstraintLayout rootView, ImageView buttonClear,
      EditText editSearchContact, ProgressBar loadingSearch, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.editSearchContact = editSearchContact;
    this.loadingSearch = loadingSearch;
  }

  @Override
  public final View getRoot() {
    // The outer and inner switches both branch on this local copy. All four paths assign
    // this.rootView, so the variant never changes the result.
    int variant = this.variant;
    switch (variant) {
      case 0: {
        ConstraintLayout root;
        switch (variant) {
          case 0:
            root = this.rootView;
            break;
          default:
            root = this.rootView;
            break;
        }
        return root;
      }
      default: {
        ConstraintLayout root;
        switch (variant) {
          case 0:
            root = this.rootView;
            break;
          default:
            root = this.rootView;
            break;
        }
        return root;
      }
    }
  }
}
