/*
 * Holds the views of one library row, looked up once from the row's root when bind is called. bind
 * casts the given view to LinearLayout, and the constructor resolves each child by id through
 * find. A row layout missing any of the seven ids therefore fails at bind time with a
 * NullPointerException naming the missing resource, not later when a field is read.
 */
package uk.co.prilano.horizon.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.prilano.horizon.R;

/** The views of list_item_library: one open-source library with its first licence. */
public final class ListItemLibraryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final TextView subtitle;
    public final TextView version;
    public final View dividerTop;
    public final TextView description;
    public final View dividerBottom;
    public final TextView license;

    private ListItemLibraryBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.title = find(rootView, R.id.title);
        this.subtitle = find(rootView, R.id.subtitle);
        this.version = find(rootView, R.id.version);
        this.dividerTop = find(rootView, R.id.divider_top);
        this.description = find(rootView, R.id.description);
        this.dividerBottom = find(rootView, R.id.divider_bottom);
        this.license = find(rootView, R.id.license);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemLibraryBinding bind(View rootView) {
        return new ListItemLibraryBinding((LinearLayout) rootView);
    }

    /**
     * T is inferred from the field each result is assigned to, so a child with the right id but
     * another view class fails with ClassCastException at that assignment in the constructor.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
