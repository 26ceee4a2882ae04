/*
 * Groups the views of a chat screen into final fields that the constructor sets once. The fields
 * include an avatar, a back button, header and footer rows, two recycler lists and several text
 * views under a constraint layout root. Three fields hold binding objects for nested layouts
 * rather than views. getRoot hands back the root layout so the whole screen can be attached as one
 * view.
 */
package ui.bindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import binding.ViewRootBinding;

import app.ui.binding.ListBinding;
import app.ui.binding.SearchBarBinding;
import app.ui.binding.SearchItemBinding;

import uk.co.prilano.horizon.ui.lib.views.Avatar;

public final class ChatScreenBinding implements ViewRootBinding {
  public final ConstraintLayout rootView;

  public final Avatar avatar;

  public final ImageButton backButton;

  public final TextView titleText;

  public final MaterialCardView card;

  public final LinearLayout header;

  public final LinearLayout footer;

  public final View divider;

  public final ImageView icon;

  public final RecyclerView messageList;

  public final RecyclerView attachmentList;

  public final TextView subtitleText;

  public final TextView timestampText;

  public final TextView statusText;

  public final TextView labelText;

  /**
   * This field and the two after it are bindings of their own, not views, so the views they hold
   * are reached one level deeper, through their fields.
   */
  public final ListBinding chatState;

  public final SearchBarBinding inputBar;

  public final SearchItemBinding composer;

  /**
   * Assigns each argument straight to its field without checks; the order of the parameters must
   * match the order used by whoever builds this binding.
   */
  public ChatScreenBinding(ConstraintLayout rootView, Avatar avatar,
      ImageButton backButton, TextView titleText,
      MaterialCardView card, LinearLayout header, LinearLayout footer,
      View divider, ImageView icon, RecyclerView messageList,
      RecyclerView attachmentList, TextView subtitleText,
      TextView timestampText, TextView statusText, TextView labelText,
      ListBinding chatState, SearchBarBinding inputBar,
      SearchItemBinding composer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backButton = backButton;
    this.titleText = titleText;
    this.card = card;
    this.header = header;
    this.footer = footer;
    this.divider = divider;
    this.icon = icon;
    this.messageList = messageList;
    this.attachmentList = attachmentList;
    this.subtitleText = subtitleText;
    this.timestampText = timestampText;
    this.statusText = statusText;
    this.labelText = labelText;
    this.chatState = chatState;
    this.inputBar = inputBar;
    this.composer = composer;
  }

  @Override
  public final View getRoot() {
    // Returns the constructor's root layout, the parent of every other view held here.
    return rootView;
  }
}
