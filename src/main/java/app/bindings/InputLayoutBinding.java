/*
 * Gives one ViewBinding object direct access to an icon and an editable field, plus a nested card
 * binding whose own views stay behind toolbarBinding.
 */
package app.bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.binding.RoomCardBinding;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root, icon, input field and toolbar card. getRoot() returns the root LinearLayout.
 */
public final class InputLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView iconView;
    public final EditText inputField;
    public final RoomCardBinding toolbarBinding;

    /**
     * Only stores the given references; nothing is inflated, looked up or checked for null here.
     */
    public InputLayoutBinding(LinearLayout linearLayout, ImageView imageView, EditText editText, RoomCardBinding roomCardBinding) {
        this.rootView = linearLayout;
        this.iconView = imageView;
        this.inputField = editText;
        this.toolbarBinding = roomCardBinding;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
