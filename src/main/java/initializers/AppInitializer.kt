package initializers

import android.app.Application

/**
 * Sealed, so every implementation lives in this package and module.
 */
sealed interface AppInitializer {

	/**
	 * Initialize the dependency with the application.
	 *
	 * @param application The android application.
	 */
	fun initialize(application: Application)
}
