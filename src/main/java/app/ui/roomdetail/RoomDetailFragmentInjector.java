/*
 * Injection entry point the generated component is cast to for a RoomDetailFragment.
 */
package app.ui.roomdetail;

import uk.co.prilano.horizon.ui.screens.rooms.detail.presentation.RoomDetailFragment;

public interface RoomDetailFragmentInjector {
    void inject(RoomDetailFragment fragment);
}
