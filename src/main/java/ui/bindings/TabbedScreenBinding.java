/*
 * Groups the views of a tabbed screen into final fields that the constructor sets once. They
 * include avatars, a cover image, header buttons, a ViewPager2 paired with a TabLayout, frames for
 * content and overlay, and text views. Three further fields are nested bindings for included
 * layouts. getRoot returns the constraint layout root that contains them all.
 */
package ui.bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import binding.ViewRootBinding;

import app.ui.binding.LoadingBinding;
import app.ui.binding.GuidelineItemBinding;
import app.ui.binding.SearchItemBinding;

import uk.co.prilano.horizon.ui.lib.views.Avatar;

public final class TabbedScreenBinding implements ViewRootBinding {
  public final ConstraintLayout rootView;

  public final Avatar avatar;

  public final ShapeableImageView cover;

  /**
   * A second Avatar, kept apart from the first so the two can be set independently.
   */
  public final Avatar secondaryAvatar;

  public final ImageButton closeButton;

  public final MaterialButton actionButton;

  public final ImageButton menuButton;

  public final FrameLayout contentFrame;

  public final View divider;

  public final FrameLayout overlay;

  public final ImageView banner;

  public final ViewPager2 pager;

  public final ProgressBar progress;

  public final TabLayout tabs;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * This field and the next two are bindings rather than views, so their views are reached through
   * their own fields.
   */
  public final SearchItemBinding header;

  public final GuidelineItemBinding state;

  public final LoadingBinding footer;

  /**
   * Stores all nineteen arguments in their fields as passed, with no validation.
   */
  public TabbedScreenBinding(ConstraintLayout rootView, Avatar avatar,
      ShapeableImageView cover, Avatar secondaryAvatar,
      ImageButton closeButton, MaterialButton actionButton,
      ImageButton menuButton, FrameLayout contentFrame, View divider,
      FrameLayout overlay, ImageView banner, ViewPager2 pager,
      ProgressBar progress, TabLayout tabs, TextView titleText,
      TextView subtitleText, SearchItemBinding header,
      GuidelineItemBinding state, LoadingBinding footer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cover = cover;
    this.secondaryAvatar = secondaryAvatar;
    this.closeButton = closeButton;
    this.actionButton = actionButton;
    this.menuButton = menuButton;
    this.contentFrame = contentFrame;
    this.divider = divider;
    this.overlay = overlay;
    this.banner = banner;
    this.pager = pager;
    this.progress = progress;
    this.tabs = tabs;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.header = header;
    this.state = state;
    this.footer = footer;
  }

  @Override
  public final View getRoot() {
    // Returns the root layout given to the constructor.
    return rootView;
  }
}
