/*
 * Holds direct references to the main screen's views, a button, two RecyclerViews and a toolbar
 * under a root ConstraintLayout, each passed to the constructor once so code reaches them without
 * repeated view lookups; getRoot returns that root.
 */
package cp;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final MaterialButton button;
  public final RecyclerView recyclerView;
  public final RecyclerView secondRecyclerView;
  public final MaterialToolbar toolbar;

  public ActivityMainBinding(
      ConstraintLayout root,
      MaterialButton button,
      RecyclerView recyclerView,
      RecyclerView secondRecyclerView,
      MaterialToolbar toolbar) {
    this.root = root;
    this.button = button;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
