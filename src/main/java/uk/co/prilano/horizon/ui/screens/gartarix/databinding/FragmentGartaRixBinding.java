/*
 * Binds the licence screen's root layout to its accept and decline buttons, and fails at bind time
 * if either is missing.
 */
package uk.co.prilano.horizon.ui.screens.gartarix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_garta_rix: the accept and decline buttons under the licence text.
 */
public final class FragmentGartaRixBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button buttonAccept;
    public final Button buttonDecline;

    private FragmentGartaRixBinding(LinearLayout rootView, Button buttonAccept, Button buttonDecline) {
        this.rootView = rootView;
        this.buttonAccept = buttonAccept;
        this.buttonDecline = buttonDecline;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout. Accept is looked up before decline, so when both are
     * missing the exception names button_accept.
     */
    public static FragmentGartaRixBinding bind(View rootView) {
        return new FragmentGartaRixBinding((LinearLayout) rootView,
                find(rootView, R.id.button_accept),
                find(rootView, R.id.button_decline));
    }

    /**
     * Throws with the id's resource name instead of returning null, so once bind returns, neither
     * button field is null.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
