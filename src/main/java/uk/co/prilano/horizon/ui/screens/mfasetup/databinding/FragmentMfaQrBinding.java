/*
 * Holds the views of the QR step of two-factor setup: the code image and its frame, the title, the
 * secret text, the copy, help and confirm buttons, the error text and the toolbar. bind casts the
 * root to ScrollView, looks up the nine child views through find in argument order and passes them
 * to the private constructor, so every returned binding has all fields set.
 */
package uk.co.prilano.horizon.ui.screens.mfasetup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_mfa_qr: the QR code and its frame, the shared secret with its copy button, the error, and the buttons.
 */
public final class FragmentMfaQrBinding implements ViewBinding {
    public final ScrollView rootView;
    public final Button buttonCopy;
    public final Button buttonHelpLink;
    public final Button buttonLetsGo;
    public final ImageView qrCode;
    public final FrameLayout qrCodeBg;
    public final TextView qrCodeTitle;
    public final TextView sharedSecret;
    public final TextView textError;
    public final MaterialToolbar toolbar;

    /**
     * Private, so a binding exists only after bind has found each view.
     */
    private FragmentMfaQrBinding(ScrollView rootView, Button buttonCopy, Button buttonHelpLink, Button buttonLetsGo, ImageView qrCode, FrameLayout qrCodeBg, TextView qrCodeTitle, TextView sharedSecret, TextView textError, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.buttonCopy = buttonCopy;
        this.buttonHelpLink = buttonHelpLink;
        this.buttonLetsGo = buttonLetsGo;
        this.qrCode = qrCode;
        this.qrCodeBg = qrCodeBg;
        this.qrCodeTitle = qrCodeTitle;
        this.sharedSecret = sharedSecret;
        this.textError = textError;
        this.toolbar = toolbar;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * The root must be the inflated layout's ScrollView; any other root type fails with
     * ClassCastException before any lookup.
     */
    public static FragmentMfaQrBinding bind(View rootView) {
        return new FragmentMfaQrBinding((ScrollView) rootView,
                find(rootView, R.id.button_copy),
                find(rootView, R.id.button_help_link),
                find(rootView, R.id.button_lets_go),
                find(rootView, R.id.qr_code),
                find(rootView, R.id.qr_code_bg),
                find(rootView, R.id.qr_code_title),
                find(rootView, R.id.shared_secret),
                find(rootView, R.id.text_error),
                find(rootView, R.id.toolbar));
    }

    /**
     * findChildViewById searches only below rootView. A null result becomes a NullPointerException
     * that names the resource, for example the id qr_code_bg if the frame is absent.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
