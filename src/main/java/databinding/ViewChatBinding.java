/*
 * Binds the chat view's layout. bind takes an already inflated root and looks up the message list,
 * the new-messages button, the composer controls and the header texts by id. It passes them to the
 * constructor, which only stores them, and getRoot returns that root cast to LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import uk.co.prilano.horizon.R;

/**
 * View binding for view_chat (ChatView).
 */
public final class ViewChatBinding implements ViewBinding {
    /**
     * Every field is set once in the constructor; the references are not refreshed if the view
     * hierarchy later changes.
     */
    public final LinearLayout rootView;
    public final FrameLayout containerChat;
    public final RecyclerView listChatDetail;
    public final FloatingActionButton fabNewMessages;
    public final LinearLayout containerMessage;
    public final ImageView icon;
    public final TextView textTitle;
    public final TextView textSubtitle;
    public final ImageButton buttonAttach;
    public final EditText editMessage;
    public final ImageButton buttonClear;
    public final ImageButton buttonSend;

    public ViewChatBinding(LinearLayout rootView, FrameLayout containerChat, RecyclerView listChatDetail,
            FloatingActionButton fabNewMessages, LinearLayout containerMessage, ImageView icon, TextView textTitle,
            TextView textSubtitle, ImageButton buttonAttach, EditText editMessage, ImageButton buttonClear,
            ImageButton buttonSend) {
        this.rootView = rootView;
        this.containerChat = containerChat;
        this.listChatDetail = listChatDetail;
        this.fabNewMessages = fabNewMessages;
        this.containerMessage = containerMessage;
        this.icon = icon;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.buttonAttach = buttonAttach;
        this.editMessage = editMessage;
        this.buttonClear = buttonClear;
        this.buttonSend = buttonSend;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * findViewById searches the whole subtree under view and returns null for an id it cannot
     * find, so any of these fields can be null when the layout lacks that id. A view of the wrong
     * type throws ClassCastException at this call, and the root itself must be a LinearLayout.
     */
    public static ViewChatBinding bind(View view) {
        return new ViewChatBinding(
                (LinearLayout) view,
                view.findViewById(R.id.container_chat),
                view.findViewById(R.id.list_chat_detail),
                view.findViewById(R.id.fab_new_messages),
                view.findViewById(R.id.container_message),
                view.findViewById(R.id.icon),
                view.findViewById(R.id.text_title),
                view.findViewById(R.id.text_subtitle),
                view.findViewById(R.id.button_attach),
                view.findViewById(R.id.edit_message),
                view.findViewById(R.id.button_clear),
                view.findViewById(R.id.button_send));
    }
}
