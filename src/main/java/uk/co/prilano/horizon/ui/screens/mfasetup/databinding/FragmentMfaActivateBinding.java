/*
 * Holds the views of the code-entry step of two-factor setup and shares its help-link and confirm
 * buttons with FullScreenBinding. bind casts the root to LinearLayout, looks up the six child
 * views through find and calls the private constructor. That constructor passes the two buttons to
 * the superclass before storing every field.
 */
package uk.co.prilano.horizon.ui.screens.mfasetup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding.FullScreenBinding;

import com.google.android.material.appbar.MaterialToolbar;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_mfa_activate: the code field, its error and progress, and the buttons.
 */
public final class FragmentMfaActivateBinding extends FullScreenBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button buttonHelpLink;
    public final Button buttonLetsGo;
    public final EditText editTotp;
    public final ProgressBar loading;
    public final TextView textError;
    public final MaterialToolbar toolbar;

    private FragmentMfaActivateBinding(LinearLayout rootView, Button buttonHelpLink, Button buttonLetsGo, EditText editTotp, ProgressBar loading, TextView textError, MaterialToolbar toolbar) {
        // Java runs the superclass constructor first, so the buttons reach FullScreenBinding while
        // this class's own fields are still unassigned. The argument order, help link then
        // confirm, has to match the superclass parameters.
        super(buttonHelpLink, buttonLetsGo);
        this.rootView = rootView;
        this.buttonHelpLink = buttonHelpLink;
        this.buttonLetsGo = buttonLetsGo;
        this.editTotp = editTotp;
        this.loading = loading;
        this.textError = textError;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMfaActivateBinding bind(View rootView) {
        return new FragmentMfaActivateBinding((LinearLayout) rootView,
                find(rootView, R.id.button_help_link),
                find(rootView, R.id.button_lets_go),
                find(rootView, R.id.edit_totp),
                find(rootView, R.id.loading),
                find(rootView, R.id.text_error),
                find(rootView, R.id.toolbar));
    }

    /**
     * Throws on the first absent id and names it, so a returned binding never holds a null view.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
