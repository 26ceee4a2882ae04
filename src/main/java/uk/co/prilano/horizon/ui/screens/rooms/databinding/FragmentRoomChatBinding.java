/*
 * Binds fragment_room_chat, whose root is itself the ChatView, so rootView and viewChat are the
 * same object. bind casts the given view and throws ClassCastException if the root is of any other
 * class.
 */
package uk.co.prilano.horizon.ui.screens.rooms.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.ui.lib.views.ChatView;

/**
 * The view of fragment_room_chat: the room's chat.
 */
public final class FragmentRoomChatBinding implements ViewBinding {
    public final ChatView rootView;
    public final ChatView viewChat;

    private FragmentRoomChatBinding(ChatView rootView) {
        this.rootView = rootView;
        viewChat = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentRoomChatBinding bind(View rootView) {
        return new FragmentRoomChatBinding((ChatView) rootView);
    }
}
