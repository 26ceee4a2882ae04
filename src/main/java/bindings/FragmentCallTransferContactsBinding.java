/*
 * bind casts the given root to LinearLayout, and the private constructor looks up every view under
 * it. The search bar holder and the message panel holder are built from that same fragment root.
 * Both nested holders search the whole fragment tree rather than a subtree, so the ids they use
 * must be unique in the layout. The constructors cannot be reached from outside, so bind is the
 * only way to create an instance.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_call_transfer_contacts: the search bar, the My contacts / Recent tabs, the
 * contact list, the empty-list text and the search message panel.
 */
public final class FragmentCallTransferContactsBinding implements ViewBinding {
    /** The search bar: the query field, its search/close button and the loading spinner. */
    public static final class ToolbarView {
        public final EditText editText;
        public final ImageButton buttonCloseSearch;
        public final ProgressBar loadingSearch;

        /**
         * Receives the fragment root, not the toolbar's own view, so each of its lookups searches
         * the whole layout.
         */
        ToolbarView(View root) {
            editText = root.findViewById(R.id.edit_text);
            buttonCloseSearch = root.findViewById(R.id.button_close_search);
            loadingSearch = root.findViewById(R.id.loading_search);
        }
    }

    /** The search message panel: illustration, title and subtitle. */
    public static final class ViewSearchBody {
        public final LinearLayout root;
        public final LinearLayout containerSearch;
        public final ImageView infoImage;
        public final TextView titleText;
        public final TextView subtitleText;

        ViewSearchBody(View root) {
            // this.root is the panel found by id, while the parameter named root is the fragment
            // root. The other four lookups use the parameter, so they search the whole layout
            // rather than only inside the panel.
            this.root = root.findViewById(R.id.view_search_body);
            containerSearch = root.findViewById(R.id.container_search);
            infoImage = root.findViewById(R.id.info_image);
            titleText = root.findViewById(R.id.title_text);
            subtitleText = root.findViewById(R.id.subtitle_text);
        }
    }

    public final LinearLayout rootView;
    public final ToolbarView toolbarView;
    public final Button buttonCancel;
    public final LinearLayout tabBar;
    public final TextView textMyContactsTab;
    public final TextView textRecentTab;
    public final RecyclerView listFavorites;
    public final TextView textInformation;
    public final ViewSearchBody viewSearchBody;

    /**
     * Private, so instances come only through bind. Each lookup stands on its own, so their order
     * does not matter.
     */
    private FragmentCallTransferContactsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbarView = new ToolbarView(rootView);
        buttonCancel = rootView.findViewById(R.id.button_cancel);
        tabBar = rootView.findViewById(R.id.tab_bar);
        textMyContactsTab = rootView.findViewById(R.id.text_my_contacts_tab);
        textRecentTab = rootView.findViewById(R.id.text_recent_tab);
        listFavorites = rootView.findViewById(R.id.list_favorites);
        textInformation = rootView.findViewById(R.id.text_information);
        viewSearchBody = new ViewSearchBody(rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A root that is not a LinearLayout fails the cast with ClassCastException. An id missing from
     * the layout leaves its field null, with no error.
     */
    public static FragmentCallTransferContactsBinding bind(View rootView) {
        return new FragmentCallTransferContactsBinding((LinearLayout) rootView);
    }
}
