/*
 * Switches the screen off during a call. When the proximity sensor reads near, it acquires the
 * fragment's proximity wake lock, and it has the fragment release the lock on a far reading.
 * Readings change nothing on API levels below O_MR1, or while the call-transfer or add-participant
 * destination is showing.
 */
package evnevio.effects

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Build
import java.time.Duration
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment
import timber.log.Timber
import androidx.navigation.fragment.NavHostFragment

class ProximitySensorListener(
    private val fragment: OngoingCallFragment
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) return

        val destination = NavHostFragment
            .findNavController(fragment)
            .currentDestination

        val destinationId = destination?.id

        // While on these destinations, any lock already held stays as it is.
        if (destinationId == R.id.destination_call_transfer || destinationId == R.id.destination_add_participant) {
            Timber.tag("OngoingCallFragment")
            Timber.d("Ignore proximity sensor for destination: ${destination?.label}")
            return
        }

        // Without a reading the object is treated as far away
        val distanceInCentimeters = event?.values?.get(0) ?: 5.0f

        // The threshold is in centimeters: a reading of 0.0 counts as near and acquires the lock,
        // while 5.0 or more releases it.
        val distanceMaximum = 5.0f

        if (distanceInCentimeters < distanceMaximum) {
            // Returns early so the lock is not acquired again while already held.
            if (fragment.proximityWakeLock.isHeld) return

            Timber.tag("OngoingCallFragment")
            Timber.d("Turning screen off")

            @Suppress("MagicNumber")
            fragment.proximityWakeLock.acquire(Duration.ofHours(1).toMillis())
        } else {
            fragment.releaseProximityWakeLock()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
