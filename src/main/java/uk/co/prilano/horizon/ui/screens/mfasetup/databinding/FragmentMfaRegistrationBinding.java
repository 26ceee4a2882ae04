/*
 * Holds the views of the consent step of two-factor setup and shares the checkbox and the
 * help-link and confirm buttons with CheckBoxBinding. bind casts the root to ScrollView, looks up
 * the eight child views through find and calls the private constructor. That constructor passes
 * those three views to the superclass before storing every field, including the two app link
 * buttons, the progress bar, the error text and the toolbar.
 */
package uk.co.prilano.horizon.ui.screens.mfasetup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding.CheckBoxBinding;

import com.google.android.material.appbar.MaterialToolbar;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_mfa_registration: the consent checkbox, the authenticator app links, the error and progress, and the buttons.
 */
public final class FragmentMfaRegistrationBinding extends CheckBoxBinding implements ViewBinding {
    public final ScrollView rootView;
    public final Button buttonHelpLink;
    public final Button buttonLetsGo;
    public final CheckBox checkbox;
    public final Button googleLink;
    public final ProgressBar loading;
    public final Button microsoftLink;
    public final TextView textError;
    public final MaterialToolbar toolbar;

    private FragmentMfaRegistrationBinding(ScrollView rootView, Button buttonHelpLink, Button buttonLetsGo, CheckBox checkbox, Button googleLink, ProgressBar loading, Button microsoftLink, TextView textError, MaterialToolbar toolbar) {
        // Java runs this superclass call before any field here is assigned. The order checkbox,
        // help link, confirm has to line up with the superclass parameters.
        super(checkbox, buttonHelpLink, buttonLetsGo);
        this.rootView = rootView;
        this.buttonHelpLink = buttonHelpLink;
        this.buttonLetsGo = buttonLetsGo;
        this.checkbox = checkbox;
        this.googleLink = googleLink;
        this.loading = loading;
        this.microsoftLink = microsoftLink;
        this.textError = textError;
        this.toolbar = toolbar;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Lookups run in argument order, so if the checkbox and the toolbar are both absent the error
     * names checkbox.
     */
    public static FragmentMfaRegistrationBinding bind(View rootView) {
        return new FragmentMfaRegistrationBinding((ScrollView) rootView,
                find(rootView, R.id.button_help_link),
                find(rootView, R.id.button_lets_go),
                find(rootView, R.id.checkbox),
                find(rootView, R.id.google_link),
                find(rootView, R.id.loading),
                find(rootView, R.id.microsoft_link),
                find(rootView, R.id.text_error),
                find(rootView, R.id.toolbar));
    }

    /**
     * Throws instead of returning null, so no field of a returned binding is null.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
