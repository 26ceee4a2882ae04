/*
 * Pushes a captured RoomState into the fragment's view binding; requireContext throws unless the
 * fragment is attached.
 */
package app.ui.roomdetail

import app.rooms2.RoomState
import uk.co.prilano.horizon.ui.screens.rooms.detail.presentation.RoomDetailFragment

class RenderUiJob(private val fragment: RoomDetailFragment, private val uiState: RoomState) {

    suspend fun renderUI() {
        fragment.viewBinding.bind(
            context = fragment.requireContext(),
            state = uiState
        )
    }
}
