/*
 * On back, removes the participant for the loaded room's id, then leaves unless a call is active:
 * it ends the room when the contact is oneself, and otherwise removes that contact.
 */
package app.roomdetail

import timber.log.Timber

internal suspend fun handleBackClicked(viewModel: RoomDetailViewModel) {
    // Skipped when no room is loaded.
    viewModel.state.value.room?.let {
        viewModel.roomAccessRepository.removeParticipant(it.id)
    }
    // A live call keeps the user in the room.
    if (!viewModel.hasActiveCalls()) {
        Timber.apply {
            tag(viewModel.viewModelName)
            d("Room call not in progress, leave room")
        }
        if (viewModel.state.value.contact.isSelf) {
            viewModel.roomAccessRepository.endRoom()
        } else {
            viewModel.roomAccessRepository.removeContact(viewModel.state.value.contact)
        }
    } else {
        Timber.apply {
            tag(viewModel.viewModelName)
            d("Room call in progress, do not leave room")
        }
    }
}
