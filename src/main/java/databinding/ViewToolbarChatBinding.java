/*
 * Binds the chat toolbar from its MaterialToolbar. bind searches only within the toolbar for the
 * back, call and video buttons, the avatar and the name and subtitle texts, and stores them
 * together with the toolbar itself.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.Avatar;

/**
 * View binding for view_toolbar_chat, the toolbar of the one-to-one and group chats.
 */
public final class ViewToolbarChatBinding {
    public final MaterialToolbar toolbar;
    public final ImageButton buttonBack;
    public final Avatar avatar;
    public final TextView textName;
    public final TextView textSubtitle;
    public final ImageButton buttonCall;
    public final ImageButton buttonVideo;

    public ViewToolbarChatBinding(MaterialToolbar toolbar, ImageButton buttonBack, Avatar avatar, TextView textName,
            TextView textSubtitle, ImageButton buttonCall, ImageButton buttonVideo) {
        this.toolbar = toolbar;
        this.buttonBack = buttonBack;
        this.avatar = avatar;
        this.textName = textName;
        this.textSubtitle = textSubtitle;
        this.buttonCall = buttonCall;
        this.buttonVideo = buttonVideo;
    }

    /**
     * There is no getRoot: the toolbar passed in serves as the root. Any id missing under it
     * leaves that field null instead of failing.
     */
    public static ViewToolbarChatBinding bind(MaterialToolbar toolbar) {
        return new ViewToolbarChatBinding(
                toolbar,
                toolbar.findViewById(R.id.button_back),
                toolbar.findViewById(R.id.avatar),
                toolbar.findViewById(R.id.text_name),
                toolbar.findViewById(R.id.text_subtitle),
                toolbar.findViewById(R.id.button_call),
                toolbar.findViewById(R.id.button_video));
    }
}
