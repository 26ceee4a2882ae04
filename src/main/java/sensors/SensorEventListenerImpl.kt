/*
 * Turns game rotation vector readings into a face-down flag and pushes it to the manager's
 * channel.
 */
package sensors

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Build
import kotlinx.coroutines.launch

class SensorEventListenerImpl(private val sensorsManager: SensorsManagerImpl) : SensorEventListener {
	override fun onSensorChanged(event: SensorEvent?) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 &&
			event != null && event.sensor.type == Sensor.TYPE_GAME_ROTATION_VECTOR
		) {
			val values = event.values
			val x = values[3]
			val y = values[2]
			// Example: x=0.1 and y=-0.1 give true, while y=0.3 or x=0.5 give false.
			val isFaceDown = x < 0.2 && y < 0.2 && y > -0.2

			// emit may suspend, so it runs in the manager's scope instead of in the callback.
			sensorsManager.scope.launch {
				sensorsManager.channel.emit(isFaceDown)
			}
		}
	}

	override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
