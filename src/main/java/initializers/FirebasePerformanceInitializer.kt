/*
 * Turns Firebase performance collection off in debug builds and on in every other build.
 */
package initializers

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import app.utils.isDebugBuild
import com.google.firebase.perf.FirebasePerformance

class FirebasePerformanceInitializer : AppInitializer {

	@SuppressLint("LogNotTimber")
	override fun initialize(application: Application) {
		Log.v("HZ: LibInitializer", "FirebasePerformanceInitializer initialized")
		// Release build: isDebugBuild() is false, so collection is enabled.
		FirebasePerformance.getInstance().isPerformanceCollectionEnabled = !isDebugBuild()
	}

}
