/*
 * Declares how a component injects dependencies into a RoomLockFragment.
 */
package app.rooms.lock;

import uk.co.prilano.horizon.ui.screens.rooms.lock.presentation.RoomLockFragment;

public interface RoomLockFragmentInjector {
    void inject(RoomLockFragment roomLockFragment);
}
