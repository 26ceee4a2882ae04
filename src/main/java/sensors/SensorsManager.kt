package sensors

import kotlinx.coroutines.flow.SharedFlow

/**
 * Implementations report an unsupported sensor by returning null rather than an empty flow.
 */
interface SensorsManager {
    /**
     * Observes whether the device is lying face down
     *
     * @return null if the sensor is not supported
     * @return a flow emitting true if the device is face down, false otherwise
     */
    fun observeFaceDown(): SharedFlow<Boolean>?
}
