/*
 * Builds an image loader with a 100 ms crossfade and installs it as Coil's process-wide default.
 */
package initializers

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import coil.Coil
import coil.ImageLoader
import coil.transition.CrossfadeTransition

class CoilInitializer : AppInitializer {

	@SuppressLint("LogNotTimber")
	override fun initialize(application: Application) {
		Log.v("HZ: LibInitializer", "CoilInitializer initialized")
		val loader = ImageLoader.Builder(application)
			.transitionFactory(CrossfadeTransition.Factory(100))
			.build()

		// Replaces whatever singleton loader Coil held before.
		Coil.setImageLoader(loader)
	}
}
