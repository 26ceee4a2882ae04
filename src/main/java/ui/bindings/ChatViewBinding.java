/*
 * Holds the root constraint layout of a chat view, its ChatView and a nested state binding, all
 * fixed at construction; getRoot returns that root.
 */
package ui.bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.GuidelineItemBinding;

import binding.ViewRootBinding;

import uk.co.prilano.horizon.ui.lib.views.ChatView;

public final class ChatViewBinding implements ViewRootBinding {
  public final ConstraintLayout rootView;

  public final ChatView chatView;

  public final GuidelineItemBinding state;

  public ChatViewBinding(ConstraintLayout rootView, ChatView chatView,
      GuidelineItemBinding state) {
    this.rootView = rootView;
    this.chatView = chatView;
    this.state = state;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
