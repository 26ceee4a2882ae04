/*
 * Holds the sign-in screen's views, bound onto a layout that is already inflated. bind casts the
 * root to ScrollView, looks up each of the fourteen child views through find, and passes them to
 * the private constructor, so bind is the only way to get an instance. find throws on the first id
 * it cannot find, so a returned binding has every field non-null.
 */
package uk.co.prilano.horizon.ui.screens.login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_login: the credentials, the server picker, the error and sign-in state,
 * and the buttons.
 */
public final class FragmentLoginBinding implements ViewBinding {
    public final ScrollView rootView;
    public final Button buttonForgotPassword;
    public final Button buttonLetsGo;
    public final Button buttonReportIssue;
    public final TextInputEditText editPassword;
    public final MaterialAutoCompleteTextView editUrlsSelector;
    public final TextInputEditText editUsername;
    public final ProgressBar imageLoading;
    public final TextInputLayout inputPassword;
    public final TextInputLayout inputUrlsSelector;
    public final TextInputLayout inputUsername;
    public final TextView textError;
    public final TextView textSigningIn;
    public final TextView textSubtitle;
    public final TextView textUrlForce;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private FragmentLoginBinding(ScrollView rootView, Button buttonForgotPassword, Button buttonLetsGo,
            Button buttonReportIssue, TextInputEditText editPassword, MaterialAutoCompleteTextView editUrlsSelector,
            TextInputEditText editUsername, ProgressBar imageLoading, TextInputLayout inputPassword,
            TextInputLayout inputUrlsSelector, TextInputLayout inputUsername, TextView textError,
            TextView textSigningIn, TextView textSubtitle, TextView textUrlForce) {
        this.rootView = rootView;
        this.buttonForgotPassword = buttonForgotPassword;
        this.buttonLetsGo = buttonLetsGo;
        this.buttonReportIssue = buttonReportIssue;
        this.editPassword = editPassword;
        this.editUrlsSelector = editUrlsSelector;
        this.editUsername = editUsername;
        this.imageLoading = imageLoading;
        this.inputPassword = inputPassword;
        this.inputUrlsSelector = inputUrlsSelector;
        this.inputUsername = inputUsername;
        this.textError = textError;
        this.textSigningIn = textSigningIn;
        this.textSubtitle = textSubtitle;
        this.textUrlForce = textUrlForce;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentLoginBinding bind(View rootView) {
        // The cast runs before any lookup, so a root that is not a ScrollView fails with
        // ClassCastException first. After that the lookups run in argument order, and the first
        // absent id is the one reported: with the forgot-password button present and
        // button_lets_go absent, the error names button_lets_go.
        return new FragmentLoginBinding((ScrollView) rootView,
                find(rootView, R.id.button_forgot_password), find(rootView, R.id.button_lets_go),
                find(rootView, R.id.button_report_issue), find(rootView, R.id.edit_password),
                find(rootView, R.id.edit_urls_selector), find(rootView, R.id.edit_username),
                find(rootView, R.id.image_loading), find(rootView, R.id.input_password),
                find(rootView, R.id.input_urls_selector), find(rootView, R.id.input_username),
                find(rootView, R.id.text_error), find(rootView, R.id.text_signing_in),
                find(rootView, R.id.text_subtitle), find(rootView, R.id.text_url_force));
    }

    /**
     * T is inferred from the constructor parameter at each call, so a view whose id matches but
     * whose class does not fails with ClassCastException at the call site rather than in here.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message carries the full resource name in package:id/entry form, so it names the
            // missing view instead of leaving a null to fail later.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
