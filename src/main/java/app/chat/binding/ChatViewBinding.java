/*
 * View binding that holds a constraint-layout root, the chat view and the nested chat input
 * binding. getRoot returns the root passed to the constructor, and the other two are exposed as
 * public fields.
 */
package app.chat.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.ChatInputBinding;

import uk.co.prilano.horizon.ui.lib.views.ChatView;

public final class ChatViewBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   public final ChatView chatView;

   public final ChatInputBinding chatBinding;

   public ChatViewBinding(ConstraintLayout rootView, ChatView chatView,
       ChatInputBinding chatBinding) {
      this.rootView = rootView;
      this.chatView = chatView;
      this.chatBinding = chatBinding;
   }

   @Override
   public final View getRoot() {
      return rootView;
   }
}
