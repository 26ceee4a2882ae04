package app.contactdetail.viewmodel

/** What went wrong in the favourites store, as the contact screen reports it. */
sealed class RepositoryResult {
    /** Adding or removing the favourite failed, so whether the contact is one is not known. */
    object UnknownContactFavoriteState : RepositoryResult()
}
