/*
 * Holds direct references to a form screen's views, so callers reach the label, the input field
 * and its layout, the submit button, the animation and the message without looking them up by id.
 * getRoot returns the ConstraintLayout.
 */
package ui.bindings.form;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FormLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot as this binding's root view.
     */
    public final ConstraintLayout root;
    public final TextView label;
    public final MaterialButton submitButton;
    public final TextInputEditText input;
    public final TextInputLayout inputLayout;
    public final LottieAnimationView animation;
    public final TextView message;

    /**
     * The constructor only stores the references it is given; no view is created or changed here.
     */
    public FormLayoutBinding(ConstraintLayout root, TextView label, MaterialButton submitButton, TextInputEditText input, TextInputLayout inputLayout, LottieAnimationView animation, TextView message) {
        this.root = root;
        this.label = label;
        this.submitButton = submitButton;
        this.input = input;
        this.inputLayout = inputLayout;
        this.animation = animation;
        this.message = message;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
