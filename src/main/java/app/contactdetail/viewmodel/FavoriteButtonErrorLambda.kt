/*
 * Logs a favourite-button error at error level, tagged with the view model name.
 */
package app.contactdetail.viewmodel

import timber.log.Timber

internal suspend fun ContactDetailViewModel.favoriteButtonErrorLambda(error: Throwable) {
    val logger = Timber.Forest
    logger.tag(viewModelName)
    logger.e(error)
}
