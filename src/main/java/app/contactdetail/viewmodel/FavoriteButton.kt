package app.contactdetail.viewmodel

/**
 * The favourite button's states: inactive (kinds of contact that can't be favourites, or the
 * state is not known), add (not a favourite yet) and remove (a favourite).
 */
enum class FavoriteButton { STATE_INACTIVE, STATE_ADD, STATE_REMOVE }
