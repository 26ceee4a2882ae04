package navigation

import app.menu2.MenuAction

/** The More menu's favourites entry opens the favourites. */
object FavoritesNavigation : () -> MenuAction {
    override fun invoke(): MenuAction = MenuAction.OpenFavorites
}
