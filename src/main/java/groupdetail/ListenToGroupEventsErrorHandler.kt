/*
 * Logs errors from listening to group events, tagged with the view model's name.
 */
package groupdetail

import timber.log.Timber

class ListenToGroupEventsErrorHandler(
    private val viewModel: GroupDetailViewModel,
) {

    suspend operator fun invoke(error: Throwable) {
        Timber.tag(viewModel.viewModelName)
        Timber.e(error)
    }
}
