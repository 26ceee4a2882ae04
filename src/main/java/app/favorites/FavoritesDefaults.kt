package app.favorites

/**
 * Every favorites request in RemoteFavoritesService asks for this many items per page.
 */
object FavoritesDefaults {

    /** Default fetch size for populating favorites lists */
    const val defaultPageSize = 20
}
