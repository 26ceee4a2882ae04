/*
 * Holds the views of the own-presence sheet. inflate builds fragment_jalte_rel and looks up the
 * avatar, the name text and the status list by id inside it. It passes them with the LinearLayout
 * root to the constructor, and getRoot hands that root back for display.
 */
package uk.co.prilano.horizon.ui.screens.jalterel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.Avatar;

/**
 * View binding for fragment_jalte_rel, the own-presence sheet.
 */
public final class FragmentJalteRelBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Avatar imageProfileAvatar;
    public final TextView textProfileName;
    public final RecyclerView listStatus;

    public FragmentJalteRelBinding(LinearLayout rootView, Avatar imageProfileAvatar, TextView textProfileName,
            RecyclerView listStatus) {
        this.rootView = rootView;
        this.imageProfileAvatar = imageProfileAvatar;
        this.textProfileName = textProfileName;
        this.listStatus = listStatus;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentJalteRelBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own root comes back unattached,
        // so the caller decides where it is placed.
        View view = inflater.inflate(R.layout.fragment_jalte_rel, null, false);
        return new FragmentJalteRelBinding((LinearLayout) view, view.findViewById(R.id.image_profile_avatar),
                view.findViewById(R.id.text_profile_name), view.findViewById(R.id.list_status));
    }
}
