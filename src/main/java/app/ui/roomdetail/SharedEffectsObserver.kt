/*
 * Collects the shared view model's effects and turns each OpenLockScreen event into navigation to
 * the lock screen for that event's room.
 */
package app.ui.roomdetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.lock.LockScreenAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import room.actions.OpenLockArgs
import uk.co.prilano.horizon.ui.screens.rooms.detail.presentation.RoomDetailFragment

class SharedEffectsObserver(private val fragment: RoomDetailFragment) {

    suspend fun observeSharedEffects() {
        // Collection starts each time the view reaches RESUMED and is cancelled when it drops
        // below, so navigation only happens while resumed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            fragment.sharedViewModel.value.effectFlow.onEach { event ->

                when (event) {
                    is LockScreenAction.OpenLockScreen -> {
                        fragment.findNavController().navigate(
                            OpenLockArgs(event.room)
                        )
                    }
                }

            }.launchIn(this)
        }
    }
}
