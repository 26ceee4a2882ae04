/*
 * Binds the group chat layout to its chat toolbar and its chat view.
 */
package uk.co.prilano.horizon.ui.screens.groupdetail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import databinding.ViewToolbarChatBinding;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.ChatView;

/**
 * View binding for fragment_group_detail, the group chat (GroupDetailFragment).
 */
public final class FragmentGroupDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ViewToolbarChatBinding toolbarView;
    public final ChatView chatview;

    public FragmentGroupDetailBinding(LinearLayout rootView, ViewToolbarChatBinding toolbarView, ChatView chatview) {
        this.rootView = rootView;
        this.toolbarView = toolbarView;
        this.chatview = chatview;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The toolbar is found by toolbar_view and handed to ViewToolbarChatBinding.bind, and the chat
     * view is found by chat_view. findViewById returns null for an id not in the layout, and that
     * null is then stored as the chat view. The root must be a LinearLayout or the cast throws.
     */
    public static FragmentGroupDetailBinding bind(View view) {
        return new FragmentGroupDetailBinding(
                (LinearLayout) view,
                ViewToolbarChatBinding.bind(view.findViewById(R.id.toolbar_view)),
                view.findViewById(R.id.chat_view));
    }
}
