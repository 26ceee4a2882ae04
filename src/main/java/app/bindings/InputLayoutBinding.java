package app.bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.binding.RoomCardBinding;

/**
 * Holds the root, icon, input field and toolbar card. a() returns the root LinearLayout.
 */
public final class InputLayoutBinding implements d2.a_2 {
    public final LinearLayout rootView;
    public final ImageView iconView;
    public final EditText inputField;
    public final RoomCardBinding toolbarBinding;

    public InputLayoutBinding(LinearLayout linearLayout, ImageView imageView, EditText editText, RoomCardBinding roomCardBinding) {
        this.rootView = linearLayout;
        this.iconView = imageView;
        this.inputField = editText;
        this.toolbarBinding = roomCardBinding;
    }

    @Override
    public final View a() {
        return rootView;
    }
}
