/*
 * Answers a page selection by deleting through the room access repository.
 */
package app.roomdetail

/**
 * Deletes the room whose key is the selected page's key.
 */
private suspend fun handlePageSelected(viewModel: RoomDetailViewModel, pageKey: String) {
    viewModel.roomAccessRepository.deleteRoom(pageKey)
}
