/*
 * Gathers the add-contact screen's views, with the search field's three views grouped in a nested
 * SearchBinding found under the view_search container. bind looks up every view with findViewById
 * and checks none of them, so an id missing from the layout leaves that field null rather than
 * failing at bind time. Both constructors are public and take the views as given.
 */
package uk.co.prilano.horizon.ui.screens.addcontact.databinding;

import android.view.View;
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
 * View binding for fragment_add_contact, the screen that adds someone to a group.
 */
public final class FragmentAddContactBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton buttonBack;
    public final SearchBinding viewSearch;
    public final TextView textLetsFindPeople;
    public final RecyclerView listAdditionalMembers;
    public final ProgressBar progressAddContact;

    public FragmentAddContactBinding(LinearLayout rootView, ImageButton buttonBack, SearchBinding viewSearch,
            TextView textLetsFindPeople, RecyclerView listAdditionalMembers, ProgressBar progressAddContact) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.viewSearch = viewSearch;
        this.textLetsFindPeople = textLetsFindPeople;
        this.listAdditionalMembers = listAdditionalMembers;
        this.progressAddContact = progressAddContact;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * view_search must exist: SearchBinding.bind calls findViewById on it, so a missing container
     * throws NullPointerException there. That is the one lookup here that fails at bind time.
     */
    public static FragmentAddContactBinding bind(View view) {
        return new FragmentAddContactBinding(
                (LinearLayout) view,
                view.findViewById(R.id.button_back),
                SearchBinding.bind(view.findViewById(R.id.view_search)),
                view.findViewById(R.id.text_lets_find_people),
                view.findViewById(R.id.list_additional_members),
                view.findViewById(R.id.progress_add_contact));
    }

    /** The search field with its spinner and clear button. */
    public static final class SearchBinding {
        public final EditText editSearchContact;
        public final ProgressBar loadingSearch;
        public final ImageView buttonClear;

        public SearchBinding(EditText editSearchContact, ProgressBar loadingSearch, ImageView buttonClear) {
            this.editSearchContact = editSearchContact;
            this.loadingSearch = loadingSearch;
            this.buttonClear = buttonClear;
        }

        /**
         * Searches only the given container and its descendants, so the three ids must sit inside
         * view_search. Ones placed elsewhere on the screen come back null.
         */
        public static SearchBinding bind(View view) {
            return new SearchBinding(view.findViewById(R.id.edit_search_contact), view.findViewById(R.id.loading_search),
                    view.findViewById(R.id.button_clear));
        }
    }
}
