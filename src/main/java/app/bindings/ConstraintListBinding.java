package app.bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the constraint root and its list. a() returns the root.
 */
public final class ConstraintListBinding implements d2.a_2 {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerList;

    public ConstraintListBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.recyclerList = recyclerView;
    }

    @Override
    public final View a() {
        return rootView;
    }
}
