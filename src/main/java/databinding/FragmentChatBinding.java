/*
 * Binds the chat tab's layout. bind looks up each child by id under the root and wraps the
 * toolbar, empty state and search prompt in nested holders that find their own children. It then
 * hands all of them to the constructor. The ChatBinding getters expose the toolbar, search prompt
 * and results, so shared search code can drive them without knowing this layout. Views are found
 * once at bind time and never looked up again.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import app.chat.binding.ChatBinding;
import app.ui.binding.SearchBarBinding;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.Avatar;
import uk.co.prilano.horizon.ui.lib.views.ChatSearchView;

/**
 * View binding for fragment_chat (the chat tab). Only the views ChatHistoryFragment and the search
 * binder use are bound.
 */
public final class FragmentChatBinding implements ViewBinding, ChatBinding {
    public final LinearLayout rootView;
    /**
     * The same object as rootView, kept under a second name.
     */
    public final LinearLayout mainContent;
    public final ToolbarBinding toolbarView;
    public final SwipeRefreshLayout swipeToRefresh;
    public final RecyclerView listChat;
    public final EmptyBinding viewEmpty;
    public final SearchBodyBinding viewSearchBody;
    public final ChatSearchView viewSearchResults;

    public FragmentChatBinding(LinearLayout rootView, ToolbarBinding toolbarView, SwipeRefreshLayout swipeToRefresh,
            RecyclerView listChat, EmptyBinding viewEmpty, SearchBodyBinding viewSearchBody,
            ChatSearchView viewSearchResults) {
        this.rootView = rootView;
        this.mainContent = rootView;
        this.toolbarView = toolbarView;
        this.swipeToRefresh = swipeToRefresh;
        this.listChat = listChat;
        this.viewEmpty = viewEmpty;
        this.viewSearchBody = viewSearchBody;
        this.viewSearchResults = viewSearchResults;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * These ChatBinding getters return the holders made in bind, so code typed against ChatBinding
     * works on this screen's toolbar and search views.
     */
    @Override
    public ToolbarBinding getAppBar() {
        return toolbarView;
    }

    @Override
    public SearchBodyBinding getSearchBody() {
        return viewSearchBody;
    }

    @Override
    public ChatSearchView getSearchResults() {
        return viewSearchResults;
    }

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException. findViewById yields
     * null for an id it cannot find. For the toolbar, empty state and search body, that null
     * reaches the nested bind, whose own findViewById call then throws NullPointerException. A
     * missing swipe layout, list or results view is simply stored as null.
     */
    public static FragmentChatBinding bind(View view) {
        return new FragmentChatBinding(
                (LinearLayout) view,
                ToolbarBinding.bind(view.findViewById(R.id.toolbar)),
                view.findViewById(R.id.swipe_to_refresh),
                view.findViewById(R.id.list_chat),
                EmptyBinding.bind(view.findViewById(R.id.view_empty)),
                SearchBodyBinding.bind(view.findViewById(R.id.view_search_body)),
                view.findViewById(R.id.view_search_results));
    }

    /** The toolbar: own avatar, search bar, cancel and new-chat action. */
    public static final class ToolbarBinding {
        public final MaterialToolbar toolbar;
        public final Avatar avatar;
        public final SearchBarBinding searchBar;
        public final TextView cancelButton;
        public final ImageButton action;

        public ToolbarBinding(MaterialToolbar toolbar, Avatar avatar, SearchBarBinding searchBar, TextView cancelButton,
                ImageButton action) {
            this.toolbar = toolbar;
            this.avatar = avatar;
            this.searchBar = searchBar;
            this.cancelButton = cancelButton;
            this.action = action;
        }

        /**
         * Looks up the avatar, cancel button and action only inside the toolbar, so ids that also
         * occur elsewhere in the fragment resolve to the toolbar's copies; the search bar is bound
         * by SearchBarBinding from its own view.
         */
        public static ToolbarBinding bind(MaterialToolbar toolbar) {
            return new ToolbarBinding(
                    toolbar,
                    toolbar.findViewById(R.id.avatar),
                    SearchBarBinding.bindSearchBar(toolbar.findViewById(R.id.search_bar)),
                    toolbar.findViewById(R.id.cancel_button),
                    toolbar.findViewById(R.id.action));
        }
    }

    /** The empty state shown when there are no chats. */
    public static final class EmptyBinding {
        public final LinearLayout rootLayout;
        public final ImageView icon;
        public final TextView textTitle;
        public final TextView textSubtitle;

        public EmptyBinding(LinearLayout rootLayout, ImageView icon, TextView textTitle, TextView textSubtitle) {
            this.rootLayout = rootLayout;
            this.icon = icon;
            this.textTitle = textTitle;
            this.textSubtitle = textSubtitle;
        }

        /**
         * view is the empty state's root, which FragmentChatBinding.bind passes as a LinearLayout;
         * the icon and texts are looked up beneath it.
         */
        public static EmptyBinding bind(LinearLayout view) {
            return new EmptyBinding(view, view.findViewById(R.id.icon), view.findViewById(R.id.text_title),
                    view.findViewById(R.id.text_subtitle));
        }
    }

    /** The search prompt (or its empty and error states) shown while searching. */
    public static final class SearchBodyBinding {
        public final LinearLayout container;
        public final ImageView imageSearch;
        public final TextView textSearchTitle;
        public final TextView textSearchSubtitle;

        public SearchBodyBinding(LinearLayout container, ImageView imageSearch, TextView textSearchTitle,
                TextView textSearchSubtitle) {
            this.container = container;
            this.imageSearch = imageSearch;
            this.textSearchTitle = textSearchTitle;
            this.textSearchSubtitle = textSearchSubtitle;
        }

        /**
         * Same scheme as EmptyBinding: the container is the root passed in, and the image and both
         * texts are searched for only within it.
         */
        public static SearchBodyBinding bind(LinearLayout view) {
            return new SearchBodyBinding(view, view.findViewById(R.id.image_search),
                    view.findViewById(R.id.text_search_title), view.findViewById(R.id.text_search_subtitle));
        }
    }
}
