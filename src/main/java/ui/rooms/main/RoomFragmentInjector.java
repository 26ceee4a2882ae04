/*
 * Injection contract that HiltBaseFragment reaches by casting its generated component, used to
 * inject a RoomFragment.
 */
package ui.rooms.main;

import uk.co.prilano.horizon.ui.screens.rooms.main.presentation.RoomFragment;

public interface RoomFragmentInjector {
    void injectRoomFragment(RoomFragment roomFragment);
}
