package uk.co.prilano.horizon.ui.screens.favorites.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_favorites: the toolbar with its search field, the favourites list, the
 * empty state and the search body shown while searching.
 */
public final class FragmentFavoritesBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ToolbarBinding toolbarView;
    public final RecyclerView listFavorites;
    public final EmptyBinding viewEmpty;
    public final SearchBodyBinding viewSearchBody;
    /** The toolbar again, under the name the search helpers (app.favorites.ui) read it by. */
    public final ToolbarBinding includedHeader;

    public FragmentFavoritesBinding(LinearLayout rootView, ToolbarBinding toolbarView, RecyclerView listFavorites,
            EmptyBinding viewEmpty, SearchBodyBinding viewSearchBody) {
        this.rootView = rootView;
        this.toolbarView = toolbarView;
        this.listFavorites = listFavorites;
        this.viewEmpty = viewEmpty;
        this.viewSearchBody = viewSearchBody;
        this.includedHeader = toolbarView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFavoritesBinding bind(View view) {
        View toolbar = view.findViewById(R.id.toolbar_view);
        View search = toolbar.findViewById(R.id.view_search);
        View empty = view.findViewById(R.id.view_empty);
        View body = view.findViewById(R.id.view_search_body);
        return new FragmentFavoritesBinding(
                (LinearLayout) view,
                new ToolbarBinding(toolbar.findViewById(R.id.button_back), toolbar.findViewById(R.id.button_add),
                        toolbar.findViewById(R.id.toolbar_spacer), toolbar.findViewById(R.id.button_cancel),
                        new SearchBinding(search.findViewById(R.id.edit_text), (ImageView) search.findViewById(R.id.button_close_search),
                                search.findViewById(R.id.loading_search))),
                view.findViewById(R.id.list_favorites),
                new EmptyBinding((LinearLayout) empty, empty.findViewById(R.id.image_empty),
                        empty.findViewById(R.id.text_empty_title), empty.findViewById(R.id.text_empty_subtitle)),
                new SearchBodyBinding((LinearLayout) body, body.findViewById(R.id.container_search),
                        body.findViewById(R.id.image_icon), body.findViewById(R.id.text_title), body.findViewById(R.id.text_message)));
    }

    /** The toolbar: back, add, the spacer that stands in for back, cancel and the search field. */
    public static final class ToolbarBinding {
        public final View buttonBack;
        public final View buttonAdd;
        public final View toolbarSpacer;
        public final View buttonCancel;
        public final SearchBinding viewSearch;
        /** The search field again, under the name the search helpers read it by. */
        public final SearchBinding searchBar;

        public ToolbarBinding(View buttonBack, View buttonAdd, View toolbarSpacer, View buttonCancel, SearchBinding viewSearch) {
            this.buttonBack = buttonBack;
            this.buttonAdd = buttonAdd;
            this.toolbarSpacer = toolbarSpacer;
            this.buttonCancel = buttonCancel;
            this.viewSearch = viewSearch;
            this.searchBar = viewSearch;
        }
    }

    /**
     * The search field, its action icon and its progress indicator. The icon clears the field while
     * it holds text and shows a search icon otherwise; the screen calls it buttonCloseSearch, the
     * search helpers actionIcon.
     */
    public static final class SearchBinding {
        public final EditText editText;
        public final ImageView buttonCloseSearch;
        public final ImageView actionIcon;
        public final ProgressBar loadingSearch;

        public SearchBinding(EditText editText, ImageView buttonCloseSearch, ProgressBar loadingSearch) {
            this.editText = editText;
            this.buttonCloseSearch = buttonCloseSearch;
            this.actionIcon = buttonCloseSearch;
            this.loadingSearch = loadingSearch;
        }
    }

    /** The empty state shown when there are no favourites. */
    public static final class EmptyBinding {
        public final LinearLayout root;
        public final ImageView imageEmpty;
        public final TextView textEmptyTitle;
        public final TextView textEmptySubtitle;

        public EmptyBinding(LinearLayout root, ImageView imageEmpty, TextView textEmptyTitle, TextView textEmptySubtitle) {
            this.root = root;
            this.imageEmpty = imageEmpty;
            this.textEmptyTitle = textEmptyTitle;
            this.textEmptySubtitle = textEmptySubtitle;
        }
    }

    /** The search body: a hint, an empty result or an error, each with an icon, title and message. */
    public static final class SearchBodyBinding {
        public final LinearLayout root;
        public final View containerSearch;
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView messageView;

        public SearchBodyBinding(LinearLayout root, View containerSearch, ImageView iconView, TextView titleView, TextView messageView) {
            this.root = root;
            this.containerSearch = containerSearch;
            this.iconView = iconView;
            this.titleView = titleView;
            this.messageView = messageView;
        }
    }
}
