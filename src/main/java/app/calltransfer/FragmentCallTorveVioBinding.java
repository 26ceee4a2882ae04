package app.calltransfer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * View binding of the transfer flow's contacts page (fragment_call_transfer_contacts) under the
 * name the merged click listeners use: its search field and the highlights under its My contacts
 * and Recent tabs. The page itself binds the layout with bindings.FragmentCallTransferContactsBinding.
 */
public final class FragmentCallTorveVioBinding implements ViewBinding {
    /** The search bar's query field. */
    public static final class SearchBar {
        public final EditText searchField;

        SearchBar(View root) {
            searchField = root.findViewById(R.id.edit_text);
        }
    }

    public final LinearLayout rootView;
    public final SearchBar searchBar;
    public final View contactsTabHighlight;
    public final View recentsTabHighlight;

    private FragmentCallTorveVioBinding(LinearLayout rootView) {
        this.rootView = rootView;
        searchBar = new SearchBar(rootView);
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
