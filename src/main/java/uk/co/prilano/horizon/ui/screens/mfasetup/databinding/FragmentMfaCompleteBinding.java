/*
 * Holds the views of the last step of two-factor setup. bind casts the root to LinearLayout, looks
 * up the confirm button, the progress bar and the error text through find, and passes them to the
 * private constructor.
 */
package uk.co.prilano.horizon.ui.screens.mfasetup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_mfa_complete: the sign-in button, its error and progress.
 */
public final class FragmentMfaCompleteBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button buttonLetsGo;
    public final ProgressBar loading;
    public final TextView textError;

    private FragmentMfaCompleteBinding(LinearLayout rootView, Button buttonLetsGo, ProgressBar loading, TextView textError) {
        this.rootView = rootView;
        this.buttonLetsGo = buttonLetsGo;
        this.loading = loading;
        this.textError = textError;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in argument order, so if both the button and the progress bar are absent the
     * error names button_lets_go.
     */
    public static FragmentMfaCompleteBinding bind(View rootView) {
        return new FragmentMfaCompleteBinding((LinearLayout) rootView,
                find(rootView, R.id.button_lets_go),
                find(rootView, R.id.loading),
                find(rootView, R.id.text_error));
    }

    /**
     * Returns the view typed as the constructor parameter needs it, or throws naming the missing
     * id.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
