/*
 * Binds fragment_room by looking up each required child once, in the constructor, through find,
 * which throws as soon as one is missing. Three views are wrapped in small holder classes. The
 * loading placeholder keeps only its root. The search bar and the search prompt are looked up
 * first, and their own children are then searched under that sub-root, so generic IDs such as
 * edit_text or title resolve inside the right part of the layout. find is package-private, and the
 * other room bindings in this package reuse it.
 */
package uk.co.prilano.horizon.ui.screens.rooms.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_room: the own-room card, the search bar, the recent rooms with their
 * empty prompt, the loading placeholder, the search prompt and the search results.
 */
public final class FragmentRoomBinding implements ViewBinding {
    public final View rootView;
    public final ImageView buttonBack;
    public final TextView buttonCancel;
    public final View cardTop;
    public final View containerRecentRooms;
    public final View containerSearchResults;
    public final ImageView imageArrow;
    public final RecyclerView listRecentRooms;
    public final RecyclerView listSearchResults;
    public final TextView textRecentSubtitle;
    public final TextView textRecentTitle;
    public final Placeholder viewLoadingPlaceholder;
    public final SearchBar viewSearch;
    public final SearchPrompt viewSearchEmpty;

    private FragmentRoomBinding(View rootView) {
        this.rootView = rootView;
        buttonBack = find(rootView, R.id.button_back);
        buttonCancel = find(rootView, R.id.button_cancel);
        cardTop = find(rootView, R.id.card_top);
        containerRecentRooms = find(rootView, R.id.container_recent_rooms);
        containerSearchResults = find(rootView, R.id.container_search_results);
        imageArrow = find(rootView, R.id.image_arrow);
        listRecentRooms = find(rootView, R.id.list_recent_rooms);
        listSearchResults = find(rootView, R.id.list_search_results);
        textRecentSubtitle = find(rootView, R.id.text_recent_subtitle);
        textRecentTitle = find(rootView, R.id.text_recent_title);
        viewLoadingPlaceholder = new Placeholder(find(rootView, R.id.view_loading_placeholder));
        View search = find(rootView, R.id.view_search);
        // Searching under search rather than rootView scopes edit_text and button_close_search to
        // the search bar, so a view with the same ID elsewhere in the layout is not picked up.
        viewSearch = new SearchBar(search, find(search, R.id.edit_text), find(search, R.id.button_close_search));
        View prompt = find(rootView, R.id.view_search_empty);
        viewSearchEmpty = new SearchPrompt(prompt, find(prompt, R.id.image_search), find(prompt, R.id.subtitle), find(prompt, R.id.title));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentRoomBinding bind(View rootView) {
        return new FragmentRoomBinding(rootView);
    }

    /**
     * T is inferred from the assignment, so the cast happens unchecked at the call site, and a
     * view of the wrong class fails there with a ClassCastException. A missing ID throws with the
     * full name that getResourceName builds from the root's resources.
     */
    static <T extends View> T find(View rootView, int id) {
        // findChildViewById searches only below rootView, never rootView itself, and gives null
        // when no descendant has the ID.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    /** The loading placeholder (view_loading_placeholder). */
    public static final class Placeholder {
        public final View root;

        Placeholder(View root) {
            this.root = root;
        }
    }

    /** The search bar (view_search): the query and the search or clear button. */
    public static final class SearchBar {
        public final View root;
        public final EditText editText;
        public final ImageView buttonCloseSearch;

        SearchBar(View root, EditText editText, ImageView buttonCloseSearch) {
            this.root = root;
            this.editText = editText;
            this.buttonCloseSearch = buttonCloseSearch;
        }
    }

    /** The search prompt or no-results notice (view_search_empty). */
    public static final class SearchPrompt {
        public final View root;
        public final ImageView imageSearch;
        public final TextView subtitle;
        public final TextView title;

        SearchPrompt(View root, ImageView imageSearch, TextView subtitle, TextView title) {
            this.root = root;
            this.imageSearch = imageSearch;
            this.subtitle = subtitle;
            this.title = title;
        }
    }
}
