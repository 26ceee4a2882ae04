package app.calltransfer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * View binding of the transfer flow's contacts page (fragment_call_transfer_contacts) under the
 * name the merged click listeners and ErrorReportUtils use: its search field, its search/clear
 * button, its search message panel and the highlights under its My contacts and Recent tabs. The
 * page itself binds the layout with bindings.FragmentCallTransferContactsBinding.
 */
public final class FragmentCallTorveVioBinding implements ViewBinding {
    /** The search bar's query field. */
    public static final class SearchBar {
        public final EditText searchField;

        SearchBar(View root) {
            searchField = root.findViewById(R.id.edit_text);
        }
    }

    /** A view of the page on its own: the search bar's search/clear button. */
    public static final class Part {
        public final View root;

        Part(View root) {
            this.root = root;
        }
    }

    /** The search message panel: its illustration, title and message. */
    public static final class SearchBody {
        public final View root;
        public final View title;
        public final View message;
        public final View icon;

        SearchBody(View root) {
            this.root = root.findViewById(R.id.view_search_body);
            title = root.findViewById(R.id.title_text);
            message = root.findViewById(R.id.subtitle_text);
            icon = root.findViewById(R.id.info_image);
        }
    }

    public final LinearLayout rootView;
    public final SearchBar searchBar;
    public final Part viewSearchAction;
    public final SearchBody viewSearchBody;
    public final View contactsTabHighlight;
    public final View recentsTabHighlight;

    private FragmentCallTorveVioBinding(LinearLayout rootView) {
        this.rootView = rootView;
        searchBar = new SearchBar(rootView);
        viewSearchAction = new Part(rootView.findViewById(R.id.button_close_search));
        viewSearchBody = new SearchBody(rootView);
        contactsTabHighlight = rootView.findViewById(R.id.contacts_tab_highlight);
        recentsTabHighlight = rootView.findViewById(R.id.recents_tab_highlight);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCallTorveVioBinding bind(View rootView) {
        return new FragmentCallTorveVioBinding((LinearLayout) rootView);
    }
}
