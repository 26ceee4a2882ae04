/*
 * Fetches the britetro locations, finds those that are enabled and whose number counts as mobile
 * for the device's network country, and saves each one back with enabled set to false through
 * addBritetroLocation. checkForMobileBritetroAndDisable is the entry point; it logs a warning and
 * stops when the fetch fails or returns Empty. When at least one save succeeds or returns Empty, a
 * preference flag records that locations were disabled.
 */
package britetro

import android.content.Context
import android.telephony.TelephonyManager
import app.calls.forwarding.CallForwardingRepository
import app.data.result.Outcome
import app.utils.isMobileNumber
import preferences.PreferencesStore
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.core.BritetroLocation
import java.util.Locale

class LoginBritetroHelper(
    private val locationRepository: CallForwardingRepository,
    private val preferences: PreferencesStore,
    private val context: Context
) {
    // Disables every enabled britetro location that is a mobile number.
    suspend fun checkForMobileBritetroAndDisable() {
        val response = locationRepository.getBritetroLocations()

        if (response is Outcome.Failure || response == Outcome.Empty) {
            Timber.tag(TAG).w("Unable to update mobile britetro locations")
            return
        }

        if (response is Outcome.Success) {
            disableAllMobileBritetroLocations(response)
        }
    }

    suspend fun disableAllMobileBritetroLocations(response: Outcome.Success<List<BritetroLocation>>) {
        var locationsUpdated = 0

        response.body.forEach {
            val phoneNumber = it.location

            // getCountryCode queries the TelephonyManager on each call; an empty result falls back
            // to the default locale's country, for example "GB".
            val isMobile = if (getCountryCode() != "") {
                phoneNumber.isMobileNumber(getCountryCode())
            } else {
                phoneNumber.isMobileNumber(Locale.getDefault().country)
            }

            if (isMobile && it.enabled) {
                val addBritetroLocationResponse =
                    locationRepository.addBritetroLocation(it.copy(enabled = false))

                // A failed save is only logged, so the loop carries on with the next location and
                // this one is not counted.
                if (addBritetroLocationResponse is Outcome.Failure) {
                    Timber.tag(TAG).w("Failed to updated location")
                } else if (addBritetroLocationResponse is Outcome.Success || addBritetroLocationResponse == Outcome.Empty) {
                    locationsUpdated++
                }
            }
        }

        // The flag is only ever set to true here, so a run with no updates leaves an earlier value
        // in place.
        if (locationsUpdated > 0) {
            preferences.setBritetroLocationsDisabled(true)
        }
    }

    @Suppress("Deprecation")
    fun getCountryCode(): String {
        // networkCountryIso is lowercase, for example "gb", which becomes "GB"; a missing service
        // or a null code gives "".
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

        telephonyManager?.networkCountryIso?.let { code ->
            return code.uppercase(Locale.ROOT)
        }

        return ""
    }

    companion object {
        private const val TAG = "LoginBritetroHelper"
    }
}
