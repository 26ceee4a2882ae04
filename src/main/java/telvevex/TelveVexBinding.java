/*
 * Holds direct references to a scroll-view root and four child views: two buttons, a list and a
 * search field. Callers reach these views without lookups, and getRoot returns the scroll view.
 */
package telvevex;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class TelveVexBinding implements ViewBinding {
  public final ScrollView rootView;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final RecyclerView recyclerView;

  public final EditText searchInput;

  /**
   * Only stores the views it is given; it neither inflates a layout nor checks any argument for
   * null.
   */
  public TelveVexBinding(ScrollView rootView,
      MaterialButton primaryButton, MaterialButton secondaryButton,
      RecyclerView recyclerView, EditText searchInput) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
