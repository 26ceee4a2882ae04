/*
 * Forwards NavController destination changes to the view models of four screens: call history,
 * contact detail, room detail and voicemails. The type code given at construction selects the
 * screen. Each branch casts the held fragment to that screen's class. It sends one fixed event
 * only when the new destination's id equals that screen's destination id, and other destinations
 * are ignored.
 */
package app.callhistory.ui;

import androidx.fragment.app.Fragment;

import app.calllog2.CallLogAction;
import app.contacts.ContactEffect;
import app.state2.ListEvent;
import app.rooms2.RoomDetailEvent;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.screens.callhistory.presentation.CallHistoryFragment;
import uk.co.prilano.horizon.ui.screens.contactdetail.presentation.ContactDetailFragment;
import uk.co.prilano.horizon.ui.screens.rooms.detail.presentation.RoomDetailFragment;
import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailsFragment;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {
    // Selects which fragment type this listener serves.
    public final int type;
    public final Fragment fragment;

    /**
     * The type must match the fragment: 0 needs a CallHistoryFragment, 1 a ContactDetailFragment,
     * 2 a RoomDetailFragment and any other value a VoicemailsFragment, or the cast in
     * onDestinationChanged throws ClassCastException.
     */
    public NavDestinationListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    // Notifies the fragment's view model when navigation arrives at the fragment's own destination.
    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle arguments) {
        switch (this.type) {
            case 0: {
                CallHistoryFragment callHistoryFragment = (CallHistoryFragment) this.fragment;
                if (destination.getId() == R.id.destination_call_history) {
                    // For example, arriving at destination_call_history sends
                    // CallLogAction.ListEndReached, while moving to any other destination sends
                    // nothing.
                    callHistoryFragment.getViewModel().onEvent(CallLogAction.ListEndReached.INSTANCE);
                }
                return;
            }
            case 1: {
                ContactDetailFragment contactDetailFragment = (ContactDetailFragment) this.fragment;
                if (destination.getId() == R.id.destination_contact_detail) {
                    contactDetailFragment.getViewModel().onEvent(ContactEffect.Started.INSTANCE);
                }
                return;
            }
            case 2: {
                RoomDetailFragment roomDetailFragment = (RoomDetailFragment) this.fragment;
                if (destination.getId() == R.id.destination_room_detail) {
                    roomDetailFragment.getViewModel().onEvent(RoomDetailEvent.ScreenShown.INSTANCE);
                }
                return;
            }
            // Covers every type other than 0, 1 and 2, including negative values.
            default: {
                VoicemailsFragment voicemailsFragment = (VoicemailsFragment) this.fragment;
                if (destination.getId() == R.id.destination_voicemails) {
                    voicemailsFragment.getViewModel().onEvent(ListEvent.Loaded.INSTANCE);
                }
                return;
            }
        }
    }
}
