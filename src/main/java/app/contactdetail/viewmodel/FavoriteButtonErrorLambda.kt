package app.contactdetail.viewmodel

import qb.a_2

/**
 * Errors are only logged; state and the favourite button stay unchanged.
 */
internal suspend fun ContactDetailViewModel.favoriteButtonErrorLambda(error: Throwable) {
    val logger = a_2.a
    logger.p(viewModelName)
    logger.c(error)
}
