package databinding;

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
 * View binding for the add-participant flow's contacts page (fragment_add_participant_contacts):
 * the search bar, the My contacts / Recent tabs and the indicators under them, the contact list,
 * the empty-list text and the search message panel. The page's code and the click listeners it
 * sets name the search bar toolbarView, viewSearchBar and searchBar, its field editText, editSearch
 * and searchField, its action button buttonCloseSearch and imageSearchAction, and the tab
 * indicators recentsIndicator/recentsTabHighlight and contactsIndicator/contactsTabHighlight: each
 * pair or triple is one view.
 */
public class ContactsTabBinding implements ViewBinding {
    /** The search bar: the query field, its search/clear button and the loading spinner. */
    public static final class SearchBar {
        public final EditText editText;
        public final EditText editSearch;
        public final EditText searchField;
        public final ImageButton buttonCloseSearch;
        public final ImageButton imageSearchAction;
        public final ProgressBar loadingSearch;

        SearchBar(View root) {
            editText = root.findViewById(R.id.edit_text);
            editSearch = editText;
            searchField = editText;
            buttonCloseSearch = root.findViewById(R.id.button_close_search);
            imageSearchAction = buttonCloseSearch;
            loadingSearch = root.findViewById(R.id.loading_search);
        }
    }

    /** The search message panel: illustration, title and message. */
    public static final class SearchBody {
        public final LinearLayout root;
        public final LinearLayout containerSearch;
        public final ImageView imageIcon;
        public final TextView textTitle;
        public final TextView textMessage;

        SearchBody(View root) {
            this.root = root.findViewById(R.id.view_search_body);
            containerSearch = root.findViewById(R.id.container_search);
            imageIcon = root.findViewById(R.id.info_image);
            textTitle = root.findViewById(R.id.title_text);
            textMessage = root.findViewById(R.id.subtitle_text);
        }
    }

    public final LinearLayout rootView;
    public final SearchBar toolbarView;
    public final SearchBar viewSearchBar;
    public final SearchBar searchBar;
    public final Button buttonCancel;
    public final LinearLayout tabBar;
    public final TextView textMyContactsTab;
    public final TextView textRecentTab;
    public final View recentsIndicator;
    public final View contactsIndicator;
    public final View recentsTabHighlight;
    public final View contactsTabHighlight;
    public final RecyclerView listFavorites;
    public final TextView textInformation;
    public final SearchBody viewSearchBody;

    protected ContactsTabBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbarView = new SearchBar(rootView);
        viewSearchBar = toolbarView;
        searchBar = toolbarView;
        buttonCancel = rootView.findViewById(R.id.button_cancel);
        tabBar = rootView.findViewById(R.id.tab_bar);
        textMyContactsTab = rootView.findViewById(R.id.text_my_contacts_tab);
        textRecentTab = rootView.findViewById(R.id.text_recent_tab);
        recentsIndicator = rootView.findViewById(R.id.recents_tab_highlight);
        contactsIndicator = rootView.findViewById(R.id.contacts_tab_highlight);
        recentsTabHighlight = recentsIndicator;
        contactsTabHighlight = contactsIndicator;
        listFavorites = rootView.findViewById(R.id.list_favorites);
        textInformation = rootView.findViewById(R.id.text_information);
        viewSearchBody = new SearchBody(rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContactsTabBinding bind(View rootView) {
        return new ContactsTabBinding((LinearLayout) rootView);
    }
}
