/*
 * Holds the views of the chat-type screen: a toolbar and two option rows that share one row shape.
 * bind finds the toolbar container and the two row containers by id and binds each nested class
 * inside its own container. ItemBinding keeps the row container itself as root, alongside its
 * icon, title and subtitle.
 */
package uk.co.prilano.horizon.ui.screens.newchat.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * View binding for fragment_chat_type, the first screen of the new chat flow.
 */
public final class FragmentChatTypeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ToolbarBinding toolbar;
    public final ItemBinding itemChat;
    public final ItemBinding itemGroup;

    public FragmentChatTypeBinding(LinearLayout rootView, ToolbarBinding toolbar, ItemBinding itemChat,
            ItemBinding itemGroup) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.itemChat = itemChat;
        this.itemGroup = itemGroup;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentChatTypeBinding bind(View view) {
        // The title id appears in the toolbar and in each row, so every lookup is scoped to its
        // own container; searching from the screen root would return only one of them.
        return new FragmentChatTypeBinding((LinearLayout) view,
                ToolbarBinding.bind(view.findViewById(R.id.toolbar)),
                ItemBinding.bind(view.findViewById(R.id.item_chat)),
                ItemBinding.bind(view.findViewById(R.id.item_group)));
    }

    /** The toolbar: back action, avatar slot and title. */
    public static final class ToolbarBinding {
        public final ImageButton toolbarAction;
        /**
         * Typed as plain View, so callers must cast it to use anything beyond View methods.
         */
        public final View avatar;
        public final TextView title;

        public ToolbarBinding(ImageButton toolbarAction, View avatar, TextView title) {
            this.toolbarAction = toolbarAction;
            this.avatar = avatar;
            this.title = title;
        }

        public static ToolbarBinding bind(View view) {
            return new ToolbarBinding(view.findViewById(R.id.toolbar_action), view.findViewById(R.id.avatar),
                    view.findViewById(R.id.title));
        }
    }

    /** One option: icon, title and subtitle. */
    public static final class ItemBinding {
        public final View root;
        public final ImageView container;
        public final TextView title;
        public final TextView subtitle;

        public ItemBinding(View root, ImageView container, TextView title, TextView subtitle) {
            this.root = root;
            this.container = container;
            this.title = title;
            this.subtitle = subtitle;
        }

        /**
         * Stores the given container as root, so a caller works on the whole row while the three
         * children are found inside it; none of these lookups is null-checked.
         */
        public static ItemBinding bind(View view) {
            return new ItemBinding(view, view.findViewById(R.id.container), view.findViewById(R.id.title),
                    view.findViewById(R.id.subtitle));
        }
    }
}
