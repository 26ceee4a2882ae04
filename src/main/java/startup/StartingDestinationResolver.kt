package startup

import app.auth.AuthApi
import app.navigation.NavDirections
import preferences.PreferencesStore

/**
 * The login screen without a signed-in user; with one, the bottom-bar tab last chosen (the menu
 * option HostViewModel stores), or the dial pad when none is stored.
 */
class StartingDestinationResolver(
    private val preferencesStore: PreferencesStore,
    private val authProvider: AuthApi,
) : StartingDestinationSource {

    override fun getStartingDestination(): NavDirections {
        if (authProvider.getCurrentUser() == null) return NavDirections.Login
        return when (preferencesStore.getMenuOption()) {
            0 -> NavDirections.ChatHistory
            2 -> NavDirections.CallHistory
            3 -> NavDirections.Room
            5 -> NavDirections.FavouritesMain
            else -> NavDirections.DialPad
        }
    }
}
