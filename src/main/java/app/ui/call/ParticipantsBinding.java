/*
 * Holds a ConstraintLayout root and a RecyclerView supplied by the caller, and getRoot returns the
 * layout. Unlike the other bindings, it does no lookups or checks.
 */
package app.ui.call;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import rootview.RootViewProvider;

public final class ParticipantsBinding implements RootViewProvider {
    public final ConstraintLayout rootView;
    public final RecyclerView participantsList;

    public ParticipantsBinding(ConstraintLayout rootView, RecyclerView participantsList) {
        this.rootView = rootView;
        this.participantsList = participantsList;
    }


    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
