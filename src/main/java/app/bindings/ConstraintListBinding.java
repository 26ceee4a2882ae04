/*
 * Lets a screen reach a ConstraintLayout and a RecyclerView through one ViewBinding object; the
 * constructor only stores the references it is given.
 */
package app.bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the constraint root and its list. getRoot() returns the root.
 */
public final class ConstraintListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerList;

    /**
     * No checks are made, so null arguments are stored as is.
     */
    public ConstraintListBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.recyclerList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
