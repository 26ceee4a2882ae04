/*
 * Holds the one-time-code screen's views. bind casts the given root to LinearLayout, looks up the
 * six child views through find in argument order and hands them to the private constructor.
 * Because find throws on an absent id, a returned binding has every field set.
 */
package uk.co.prilano.horizon.ui.screens.login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_login_otp: the code field, its error and progress, and the buttons.
 */
public final class FragmentLoginOtpBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button buttonHelpLink;
    public final Button buttonLetsGo;
    public final TextInputEditText editTotp;
    public final TextInputLayout inputTotp;
    public final ProgressBar loading;
    public final TextView textError;

    private FragmentLoginOtpBinding(LinearLayout rootView, Button buttonHelpLink, Button buttonLetsGo, TextInputEditText editTotp, TextInputLayout inputTotp, ProgressBar loading, TextView textError) {
        this.rootView = rootView;
        this.buttonHelpLink = buttonHelpLink;
        this.buttonLetsGo = buttonLetsGo;
        this.editTotp = editTotp;
        this.inputTotp = inputTotp;
        this.loading = loading;
        this.textError = textError;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Takes a root already inflated from the matching layout; a root that is not a LinearLayout
     * fails with ClassCastException before any lookup runs.
     */
    public static FragmentLoginOtpBinding bind(View rootView) {
        return new FragmentLoginOtpBinding((LinearLayout) rootView,
                find(rootView, R.id.button_help_link),
                find(rootView, R.id.button_lets_go),
                find(rootView, R.id.edit_totp),
                find(rootView, R.id.input_totp),
                find(rootView, R.id.loading),
                find(rootView, R.id.text_error));
    }

    /**
     * Searches only below rootView and throws NullPointerException naming the id, so the first
     * absent view in bind's argument order stops the binding.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
