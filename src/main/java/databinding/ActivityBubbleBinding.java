/*
 * Both fields are filled by the caller through the constructor, since there is no inflate or bind.
 * getRoot returns rootView, and nothing stops the same ChatView from being passed for both fields.
 */
package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.ui.lib.views.ChatView;

/**
 * View binding for activity_bubble, whose root is the chat itself.
 */
public final class ActivityBubbleBinding implements ViewBinding {
    public final ChatView rootView;
    public final ChatView chatView;

    public ActivityBubbleBinding(ChatView rootView, ChatView chatView) {
        this.rootView = rootView;
        this.chatView = chatView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
