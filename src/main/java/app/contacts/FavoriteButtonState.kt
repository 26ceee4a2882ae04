package app.contacts

/** The contact screen's favourite button: what a tap does (ContactState.favoriteButtonState). */
typealias FavoriteButtonState = app.contactdetail.viewmodel.FavoriteButton
