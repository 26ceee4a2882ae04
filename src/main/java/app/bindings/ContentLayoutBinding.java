/*
 * Exposes nested bindings rather than their views, so code reaches a panel's widgets through
 * firstPanel or secondPanel and the card's through toolbarBinding.
 */
package app.bindings;

import android.view.View;
import android.widget.LinearLayout;

import app.ui.binding.RoomCardBinding;
import app.ui.binding.SearchItemBinding;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root, two search panels and the toolbar card. getRoot() returns the root.
 */
public final class ContentLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SearchItemBinding firstPanel;
    public final SearchItemBinding secondPanel;
    public final RoomCardBinding toolbarBinding;

    /**
     * Arguments are stored in order without checks; swapping the two SearchItemBinding arguments
     * silently swaps which panel is first.
     */
    public ContentLayoutBinding(LinearLayout linearLayout, SearchItemBinding firstItemBinding, SearchItemBinding secondItemBinding,
        RoomCardBinding roomCardBinding) {
        this.rootView = linearLayout;
        this.firstPanel = firstItemBinding;
        this.secondPanel = secondItemBinding;
        this.toolbarBinding = roomCardBinding;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
