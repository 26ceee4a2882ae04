/*
 * Holds the views of the pick-people step of the new chat flow: the screen root, a nested toolbar
 * binding, a nested search binding, three status texts and the contacts list. bind first finds the
 * toolbar and search containers by id and binds each nested class inside its own container, then
 * looks up the remaining views on the whole screen. findViewById is used without a null check, so
 * a missing leaf id leaves its field null, while a missing container id makes the nested bind
 * fail.
 */
package uk.co.prilano.horizon.ui.screens.newchat.databinding;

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
 * View binding for fragment_add, the pick-people step of the new chat flow.
 */
public final class FragmentAddBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ToolbarBinding toolbar;
    public final SearchBinding viewSearch;
    public final TextView textAddedContacts;
    public final TextView textNoResults;
    public final TextView textSomethingWentWrong;
    public final RecyclerView listContacts;

    public FragmentAddBinding(LinearLayout rootView, ToolbarBinding toolbar, SearchBinding viewSearch,
            TextView textAddedContacts, TextView textNoResults, TextView textSomethingWentWrong,
            RecyclerView listContacts) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.viewSearch = viewSearch;
        this.textAddedContacts = textAddedContacts;
        this.textNoResults = textNoResults;
        this.textSomethingWentWrong = textSomethingWentWrong;
        this.listContacts = listContacts;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The nested binds search only inside their containers, so an id such as button_clear resolves
     * to the view in the search block even if the same id occurs elsewhere on the screen.
     */
    public static FragmentAddBinding bind(View view) {
        return new FragmentAddBinding((LinearLayout) view,
                ToolbarBinding.bind(view.findViewById(R.id.toolbar)),
                SearchBinding.bind(view.findViewById(R.id.view_search)),
                view.findViewById(R.id.text_added_contacts),
                view.findViewById(R.id.text_no_results),
                view.findViewById(R.id.text_something_went_wrong),
                view.findViewById(R.id.list_contacts));
    }

    /** Back, the title and the next button. */
    public static final class ToolbarBinding {
        public final ImageButton buttonBack;
        public final TextView textHeaderTitle;
        public final Button buttonToolbar;

        public ToolbarBinding(ImageButton buttonBack, TextView textHeaderTitle, Button buttonToolbar) {
            this.buttonBack = buttonBack;
            this.textHeaderTitle = textHeaderTitle;
            this.buttonToolbar = buttonToolbar;
        }

        /**
         * Looks up the three views inside the view passed in, which is the toolbar container, not
         * the screen root.
         */
        public static ToolbarBinding bind(View view) {
            return new ToolbarBinding(view.findViewById(R.id.button_back), view.findViewById(R.id.text_header_title),
                    view.findViewById(R.id.button_toolbar));
        }
    }

    /** The search field with its spinner and clear button. */
    public static final class SearchBinding {
        public final EditText editSearchContact;
        public final ProgressBar searchLoading;
        public final ImageView buttonClear;

        public SearchBinding(EditText editSearchContact, ProgressBar searchLoading, ImageView buttonClear) {
            this.editSearchContact = editSearchContact;
            this.searchLoading = searchLoading;
            this.buttonClear = buttonClear;
        }

        public static SearchBinding bind(View view) {
            // The spinner is found under the id loading_search, although the field is named
            // searchLoading; renaming either side needs this lookup changed to match.
            return new SearchBinding(view.findViewById(R.id.edit_search_contact), view.findViewById(R.id.loading_search),
                    view.findViewById(R.id.button_clear));
        }
    }
}
