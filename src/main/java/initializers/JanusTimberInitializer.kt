/*
 * Wraps either the Janus state checker or the logging setup behind one AppInitializer, and the
 * private kind chosen by the constructor picks the branch in initialize.
 */
package initializers

import android.app.Application
import android.util.Log
import app.analytics.Logger2
import app.call.manager.JanusStateChecker
import app.connectivity.LogArchiver
import app.logging.AnalyticsTree
import app.logging.FileLoggingTree
import app.logging.HorizonDebugTree
import app.utils.isDebugBuild
import app.utils.isLifecycleStarted
import app.utils.isQaBuild
import timber.log.Timber

class JanusTimberInitializer private constructor(
	// 0 initializes the Janus state checker, anything else the Timber trees
	private val kind: Int,
	private val dependency: Any,
) : AppInitializer {

	constructor(janusStateChecker: JanusStateChecker) : this(0, janusStateChecker)

	constructor(analytics: Logger2) : this(1, analytics)

	override fun initialize(application: Application) {
		when (kind) {
			0 -> {
				Log.v("HZ: LibInitializer", "JanusStateChecker initialized")
				val janusStateChecker = dependency as JanusStateChecker
				// Matches the checker to the current lifecycle state: started means start,
				// otherwise stop.
				if (isLifecycleStarted()) {
					janusStateChecker.start()
				} else {
					janusStateChecker.stop()
				}
			}

			else -> {
				Log.v("HZ: LibInitializer", "TimberInitializer initialized")
				val fileLoggingTree = FileLoggingTree(LogArchiver(application))

				Timber.run {
					// Debug and QA builds log through HorizonDebugTree, while other builds forward
					// to AnalyticsTree, the only place the Logger2 cast runs.
					if (isDebugBuild() || isQaBuild()) {
						plant(HorizonDebugTree())
					} else {
						plant(AnalyticsTree(dependency as Logger2))
					}

					// Planted in every build type, after the first tree.
					plant(fileLoggingTree)
				}
			}
		}
	}
}
