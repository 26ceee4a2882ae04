/*
 * Binds the two buttons of the fragment_britetro_warning layout under its LinearLayout root.
 * inflate builds the view tree, and the private constructor then looks up each button through
 * find. find throws when an id is absent, so a binding that is returned holds non-null buttons.
 */
package uk.co.prilano.horizon.ui.screens.twinningwarning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;

/** The views of fragment_britetro_warning: sign out anyway, or go to the call options. */
public final class FragmentBritetroWarningBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button buttonLogOut;
    public final Button buttonGoToSettings;

    private FragmentBritetroWarningBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.buttonLogOut = find(rootView, R.id.button_log_out);
        this.buttonGoToSettings = find(rootView, R.id.button_go_to_settings);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is always inflated unattached and is added to parent by hand only when asked.
     * parent must therefore be non-null when attachToParent is true. The root is cast to
     * LinearLayout, so a layout with another root type fails here with ClassCastException.
     */
    public static FragmentBritetroWarningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_britetro_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentBritetroWarningBinding((LinearLayout) root);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
