/*
 * Exposes a face-down flow fed by the game rotation vector sensor, or null when that sensor is
 * unavailable.
 */
package sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber
import kotlinx.coroutines.flow.distinctUntilChanged

class SensorsManagerImpl(private val context: Context, val scope: CoroutineScope) :
	SensorsManager {
	/**
	 * With no replay or buffer, emissions made while nothing collects are dropped.
	 */
	val channel = MutableSharedFlow<Boolean>(replay = 0)

	override fun observeFaceDown(): SharedFlow<Boolean>? {
		val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
		val proximity: Sensor? =
			sensorManager?.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)

		return when {
			sensorManager != null && proximity != null -> {
				// Each call registers another listener and builds a separate shared flow over the
				// same channel.
				sensorManager.registerListener(
					SensorEventListenerImpl(this),
					proximity,
					SensorManager.SENSOR_DELAY_NORMAL
				)

				// Repeats are filtered, so true, true, false arrives as true, false, and sharing
				// starts at the first subscriber and never stops.
				channel.distinctUntilChanged().shareIn(scope, SharingStarted.Lazily)
			}

			else -> {
				Timber.tag(TAG)
				Timber.d("Don't support sensors")
				null
			}
		}
	}

	companion object {
		private const val TAG = "SensorsManager"
	}
}
