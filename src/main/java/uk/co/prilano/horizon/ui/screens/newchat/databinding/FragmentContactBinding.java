/*
 * Holds the sheet that lists the people picked for a new group. inflate builds fragment_contact
 * and looks up its list, and getRoot returns the LinearLayout root.
 */
package uk.co.prilano.horizon.ui.screens.newchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * View binding for fragment_contact, the sheet of people picked for a new group.
 */
public final class FragmentContactBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView listGroupContacts;

    public FragmentContactBinding(LinearLayout rootView, RecyclerView listGroupContacts) {
        this.rootView = rootView;
        this.listGroupContacts = listGroupContacts;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentContactBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached and the caller places it; a
        // missing list id leaves listGroupContacts null.
        View view = inflater.inflate(R.layout.fragment_contact, null, false);
        return new FragmentContactBinding((LinearLayout) view, view.findViewById(R.id.list_group_contacts));
    }
}
