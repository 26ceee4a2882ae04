/*
 * Binds the ringtone screen. bind finds the toolbar and the list under the given root and passes
 * them to the private constructor, failing with the missing id's name before any binding exists.
 */
package uk.co.prilano.horizon.ui.screens.calloptions.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_ringtone: the back toolbar and the ringtone list.
 */
public final class FragmentRingtoneBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView toolbar;
    public final RecyclerView listRingtone;

    private FragmentRingtoneBinding(LinearLayout rootView, TextView toolbar, RecyclerView listRingtone) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.listRingtone = listRingtone;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The lookups run in argument order, so if both ids are missing the toolbar's is the one
     * reported; the root must be a LinearLayout.
     */
    public static FragmentRingtoneBinding bind(View rootView) {
        return new FragmentRingtoneBinding((LinearLayout) rootView,
                find(rootView, R.id.toolbar),
                find(rootView, R.id.list_ringtone));
    }

    /**
     * findChildViewById searches only below the root and returns null on no match, which becomes
     * the exception below.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
