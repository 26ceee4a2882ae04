package app.connectivity

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

/**
 * A helper class to check telephone numbers for emergency services ('999', '112', etc.) and the SIM state.
 */
class EmergencyNumbers(context: Context) {
    private val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /** Checks if the given [number] is a telephone emergency services. */
    fun isEmergencyNumber(number: String): Boolean {
        // On API 29+ the system decides. Older versions compare exact strings against the fixed
        // list, so a number with spaces or a prefix does not match.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            telephonyManager.isEmergencyNumber(number)
        } else {
            emergencyNumbers.contains(number)
        }
    }

    /** Gets the friendly SIM card status. */
    val simStatus get() = when (telephonyManager.simState) {
        // Every state where the card cannot be used counts as absent. Only READY counts as ready,
        // and any other state, including unknown, maps to no service.
        TelephonyManager.SIM_STATE_ABSENT,
        TelephonyManager.SIM_STATE_PIN_REQUIRED,
        TelephonyManager.SIM_STATE_PUK_REQUIRED,
        TelephonyManager.SIM_STATE_NETWORK_LOCKED,
        TelephonyManager.SIM_STATE_NOT_READY,
        TelephonyManager.SIM_STATE_PERM_DISABLED,
        TelephonyManager.SIM_STATE_CARD_IO_ERROR,
        TelephonyManager.SIM_STATE_CARD_RESTRICTED -> SimStatus.SIM_ABSENT
        TelephonyManager.SIM_STATE_READY -> SimStatus.SIM_READY
        else -> SimStatus.SIM_NO_SERVICE
    }

    companion object {
        val emergencyNumbers = listOf("999", "112", "111", "180000")
    }
}
