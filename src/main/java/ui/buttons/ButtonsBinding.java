/*
 * Holds the views of a layout with a close button and primary and secondary buttons under a
 * ConstraintLayout root. The constructor sets each view once, and getRoot returns that root as
 * ViewBinding requires.
 */
package ui.buttons;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonsBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageButton closeButton;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    /**
     * Arguments map by position: the first MaterialButton becomes primaryButton and the second
     * becomes secondaryButton.
     */
    public ButtonsBinding(ConstraintLayout constraintLayout, ImageButton imageButton, MaterialButton materialButton, MaterialButton materialButton2) {
        this.root = constraintLayout;
        this.closeButton = imageButton;
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
