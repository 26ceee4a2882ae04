/*
 * Binds the group info layout: the back button, the group name field with its rename button, a
 * progress bar, the member count text and member list, and the add-someone and leave buttons.
 * GroupInfoFragment wires the buttons in bindViews and sets text, visibility and the list in
 * renderUI.
 */
package uk.co.prilano.horizon.ui.screens.groupinfo.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * View binding for fragment_group_info.
 */
public final class FragmentGroupInfoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton buttonBack;
    public final EditText editGroupName;
    public final Button buttonRename;
    public final ProgressBar progress;
    public final TextView textMembers;
    public final RecyclerView listMembers;
    public final Button buttonAddSomeone;
    public final Button buttonLeave;

    public FragmentGroupInfoBinding(LinearLayout rootView, ImageButton buttonBack, EditText editGroupName,
            Button buttonRename, ProgressBar progress, TextView textMembers, RecyclerView listMembers,
            Button buttonAddSomeone, Button buttonLeave) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.editGroupName = editGroupName;
        this.buttonRename = buttonRename;
        this.progress = progress;
        this.textMembers = textMembers;
        this.listMembers = listMembers;
        this.buttonAddSomeone = buttonAddSomeone;
        this.buttonLeave = buttonLeave;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The arguments follow the constructor's order, so swapping two lookups of the same view type
     * would still compile and would bind the wrong views. findViewById returns null for an id
     * missing from the layout, and the field then holds null; only the root cast to LinearLayout
     * can throw here.
     */
    public static FragmentGroupInfoBinding bind(View view) {
        return new FragmentGroupInfoBinding((LinearLayout) view, view.findViewById(R.id.button_back),
                view.findViewById(R.id.edit_group_name), view.findViewById(R.id.button_rename),
                view.findViewById(R.id.progress), view.findViewById(R.id.text_members),
                view.findViewById(R.id.list_members), view.findViewById(R.id.button_add_someone),
                view.findViewById(R.id.button_leave));
    }
}
