/*
 * Listens for navigation changes on behalf of a RoomFragment. Whenever the controller reaches the
 * room destination, it sends a Clear selection event to that fragment's view model; all other
 * destinations are ignored.
 */
package ui.rooms.main;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.screens.rooms.main.presentation.RoomFragment;

import app.roomsearch.RoomSelection;

import kotlin.jvm.internal.Intrinsics;

public final class DestinationChangedListener implements NavController.OnDestinationChangedListener {
    public final RoomFragment fragment;

    @Override
    public final void onDestinationChanged(NavController ctr, NavDestination dest, Bundle arguments) {
        RoomFragment fragment = this.fragment;
        RoomFragment.Companion companion = RoomFragment.Companion;
        // These checks fail before any work if the fragment, controller or destination is null;
        // arguments is not checked and may be null.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(ctr, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(dest, "destination");
        // The match is by destination id, so it fires however the destination was reached,
        // including back navigation.
        if (dest.getId() == R.id.destination_room) {
            fragment.getViewModel().onEvent(RoomSelection.Clear.INSTANCE);
        }
    }

    public DestinationChangedListener(RoomFragment fragment) {
        this.fragment = fragment;
    }
}
