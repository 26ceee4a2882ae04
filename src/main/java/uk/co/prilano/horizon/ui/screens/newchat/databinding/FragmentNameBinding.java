/*
 * Holds the views of the group-name step. The toolbar is bound as a nested class inside its own
 * container, while the name field and the clear button are looked up on the whole screen. The
 * nested toolbar adds a progress bar to the back action, title and button.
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

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * View binding for fragment_name, the group-name step of the new chat flow.
 */
public final class FragmentNameBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ToolbarBinding toolbar;
    public final EditText editGroupName;
    public final ImageView buttonClear;

    public FragmentNameBinding(LinearLayout rootView, ToolbarBinding toolbar, EditText editGroupName,
            ImageView buttonClear) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.editGroupName = editGroupName;
        this.buttonClear = buttonClear;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentNameBinding bind(View view) {
        // findViewById is not null-checked here, so an absent toolbar container fails inside
        // ToolbarBinding.bind, while an absent field id leaves that field null.
        return new FragmentNameBinding((LinearLayout) view, ToolbarBinding.bind(view.findViewById(R.id.toolbar)),
                view.findViewById(R.id.edit_group_name), view.findViewById(R.id.button_clear));
    }

    /** Back, the title, the create button and its progress. */
    public static final class ToolbarBinding {
        public final ImageButton toolbarAction;
        public final TextView title;
        public final Button buttonToolbar;
        public final ProgressBar progressBar;

        public ToolbarBinding(ImageButton toolbarAction, TextView title, Button buttonToolbar, ProgressBar progressBar) {
            this.toolbarAction = toolbarAction;
            this.title = title;
            this.buttonToolbar = buttonToolbar;
            this.progressBar = progressBar;
        }

        /**
         * All four lookups search only below the toolbar container, so its title cannot be
         * confused with a view of the same id elsewhere on the screen.
         */
        public static ToolbarBinding bind(View view) {
            return new ToolbarBinding(view.findViewById(R.id.toolbar_action), view.findViewById(R.id.title),
                    view.findViewById(R.id.button_toolbar), view.findViewById(R.id.progress_bar));
        }
    }
}
