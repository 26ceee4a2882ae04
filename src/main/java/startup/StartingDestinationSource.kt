package startup

import app.navigation.NavDirections

/** Tells which screen the app opens on. */
interface StartingDestinationSource {
    fun getStartingDestination(): NavDirections
}
