/*
 * Holds the chat detail screen's root, its toolbar as a nested binding, and the ChatView.
 */
package uk.co.prilano.horizon.ui.screens.chatdetail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import databinding.ViewToolbarChatBinding;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.ChatView;

/**
 * View binding for fragment_chat_detail, the one-to-one chat (ChatDetailFragment).
 */
public final class FragmentChatDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ViewToolbarChatBinding toolbarView;
    public final ChatView chatView;

    public FragmentChatDetailBinding(LinearLayout rootView, ViewToolbarChatBinding toolbarView, ChatView chatView) {
        this.rootView = rootView;
        this.toolbarView = toolbarView;
        this.chatView = chatView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The toolbar_view view goes to ViewToolbarChatBinding.bind, which binds the toolbar's own
     * children. chat_view is looked up without a check, so the field is null if the id is absent.
     */
    public static FragmentChatDetailBinding bind(View view) {
        return new FragmentChatDetailBinding(
                (LinearLayout) view,
                ViewToolbarChatBinding.bind(view.findViewById(R.id.toolbar_view)),
                view.findViewById(R.id.chat_view));
    }
}
