/*
 * Registers the app process lifecycle listener with ProcessLifecycleOwner for process-wide start
 * and stop events.
 */
package initializers

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import uk.co.prilano.horizon.ui.screens.core.services.AppProcessLifecycleListener

class LifecycleListenerInitializer(
	private val lifecycleListener: AppProcessLifecycleListener,
) : AppInitializer {

	@SuppressLint("LogNotTimber")
	override fun initialize(application: Application) {
		Log.v("HZ: LibInitializer", "LifecycleListenerInitializer initialized")
		// Must run on the main thread, and the observer then receives events up to the current
		// state.
		ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
	}
}
