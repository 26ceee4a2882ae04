/*
 * Builds one More menu row and checks that its required children exist. inflate creates the row,
 * then bind looks up the badge, chevron and main button by id and fails fast with the missing id's
 * resource name. The private constructor leaves bind as the only way in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import uk.co.prilano.horizon.R;

/**
 * The views of list_item_more_menu: one More menu row with its button, badge and chevron.
 */
public final class ListItemMoreMenuBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View badge;
    public final ImageView buttonChevron;
    public final MaterialButton buttonMain;

    private ListItemMoreMenuBinding(LinearLayout rootView, View badge, ImageView buttonChevron, MaterialButton buttonMain) {
        this.rootView = rootView;
        this.badge = badge;
        this.buttonChevron = buttonChevron;
        this.buttonMain = buttonMain;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemMoreMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding by hand means root is always the row itself, so the
        // LinearLayout cast in bind holds either way; parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.list_item_more_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemMoreMenuBinding bind(View rootView) {
        return new ListItemMoreMenuBinding((LinearLayout) rootView,
                find(rootView, R.id.badge),
                find(rootView, R.id.button_chevron),
                find(rootView, R.id.button_main));
    }

    private static <T extends View> T find(View rootView, int id) {
        // T is inferred at each call site, so a child of the wrong type passes here and fails with
        // a ClassCastException when bind hands it to the constructor.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
