/*
 * Groups a list screen's RecyclerView with three nested bindings for the included header, footer
 * and empty layouts, under a ConstraintLayout root that getRoot returns.
 */
package ui.bindings.toolbar;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemTitleBinding;
import app.ui.binding.SearchItemBinding;

import androidx.viewbinding.ViewBinding;

public final class ContentListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView list;
    /**
     * Each nested binding exposes its own views, so the views of the included layouts are reached
     * through these fields.
     */
    public final ToolbarLayoutBinding includedHeader;
    public final ItemTitleBinding includedFooter;
    public final SearchItemBinding includedEmpty;

    public ContentListBinding(ConstraintLayout root, RecyclerView list, ToolbarLayoutBinding includedHeader, ItemTitleBinding includedFooter, SearchItemBinding includedEmpty) {
        this.root = root;
        this.list = list;
        this.includedHeader = includedHeader;
        this.includedFooter = includedFooter;
        this.includedEmpty = includedEmpty;
    }

    @Override
    public final View getRoot() {
        // Only the outer ConstraintLayout is reported here; each nested binding has its own root.
        return root;
    }
}
