/*
 * Registers the app's self-managed phone account with the TelecomManager and asks it to start
 * incoming and outgoing calls. Both call methods register the account first and check whether
 * Telecom permits the call. They then pass the call id and display name in a Bundle under the
 * EXTRA_ keys. The account handle is rebuilt on each use from the TelecomConnectionService
 * component and the fixed account id, so every handle is equal. Registration and permission-check
 * failures are logged through Timber and not thrown.
 */
package telecom

import android.content.ComponentName
import android.content.Context
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Bundle
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import androidx.core.content.ContextCompat
import timber.log.Timber
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.data.call.telecom.TelecomConnectionService

internal class PhoneAccountManager(private val context: Context) {

    companion object {
        private const val NAME: String = "Horizon"
        private const val ACCOUNT_ID: String = "TelecomService-Horizon"

        /** The call identifier value that is stored in the extras bundle. */
        const val EXTRA_CALL_ID: String = "key.call-id"

        /** The display name value that is stored in the extras bundle. */
        const val EXTRA_DISPLAY_NAME: String = "key.display-name"
    }

    /**
     * The unchecked cast throws at construction if the service lookup returns null.
     */
    private val telecomManager =
        context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager

    /**
     * Returns the specification of the Phone Account to use.
     */
    fun getPhoneAccountHandle(): PhoneAccountHandle {
        log("getPhoneAccountHandle")
        return PhoneAccountHandle(
            ComponentName(context, TelecomConnectionService::class.java),
            ACCOUNT_ID,
        )
    }

    fun registerPhoneAccount() {
        log("registerPhoneAccount")
        val accountHandle = getPhoneAccountHandle()
        log("getPhoneAccount")
        val account = PhoneAccount.builder(accountHandle, NAME)
            .setIcon(Icon.createWithResource(context, R.drawable.ic_launcher_foreground))
            .setHighlightColor(ContextCompat.getColor(context, R.color.magenta1))
            .setShortDescription("Horizon Call Provider")
            .setSupportedUriSchemes(listOf(PhoneAccount.SCHEME_TEL))
            .setCapabilities(
                PhoneAccount.CAPABILITY_SELF_MANAGED,
            )
            .build()
        // Both caught exceptions are logged and swallowed, so callers go on to add or place the
        // call even when registration fails.
        try {
            log("Registering PhoneAccount with TelecomManager")
            telecomManager.registerPhoneAccount(account)
        } catch (e: SecurityException) {
            // Timber's tag applies only to the next log call, so it is set again right before each
            // one.
            val logger = Timber.Forest
            logger.tag("TelecomPhoneAccount")
            logger.e(e)
        } catch (e: IllegalArgumentException) {
            // Occurs when there are more than 10 PhoneAccounts on the system
            log("IllegalArgumentException - Likely more than 10 PhoneAccounts registered")
            val logger = Timber.Forest
            logger.tag("TelecomPhoneAccount")
            logger.e(e)
        }
    }

    /**
     * Adds a new incoming call via the TelecomManager APIs.
     */
    fun startIncomingCall(callId: String, displayName: String): Boolean {
        log("startIncomingCall")
        // Registration runs on every call, so the account is in place before Telecom is asked
        // about this call.
        registerPhoneAccount()
        val phoneAccountHandle = getPhoneAccountHandle()

        val isIncomingCallPermitted = try {
            telecomManager.isIncomingCallPermitted(phoneAccountHandle)
        } catch (e: Exception) {
            val logger = Timber.Forest
            logger.tag("TelecomPhoneAccount")
            logger.w(
                e,
                "Unable to call isIncomingCallPermitted() for this device",
            )
            true // Assume the call is permitted.
        }

        // True means the request was handed to Telecom, not that the call connected; false comes
        // only when Telecom refused the call.
        val success = if (isIncomingCallPermitted) {
            log("Adding incoming call to TelecomManager")
            val handle = getPhoneAccountHandle()
            val extras = Bundle()
            log("Creating extras for TelecomManager incoming call")
            // These keys are the companion's EXTRA_ constants, so code reading the call back from
            // Telecom must use the same names.
            extras.putString(EXTRA_CALL_ID, callId)
            extras.putString(EXTRA_DISPLAY_NAME, displayName)
            telecomManager.addNewIncomingCall(handle, extras)
            true
        } else {
            false
        }
        return success
    }

    /**
     * Places a new outgoing call via the telecommunications APIs.
     */
    fun startOutgoingCall(address: String, callId: String, displayName: String): Boolean {
        log("startOutgoingCall")
        registerPhoneAccount()
        val phoneAccountHandle = getPhoneAccountHandle()
        val isOutgoingCallPermitted = try {
            telecomManager.isOutgoingCallPermitted(phoneAccountHandle)
        } catch (e: Exception) {
            val logger = Timber.Forest
            logger.tag("TelecomPhoneAccount")
            logger.w(
                e,
                "Unable to call isOutgoingCallPermitted() for this device",
            )
            true // Assume the call is permitted.
        }

        val success = if (isOutgoingCallPermitted) {
            // Only a leading plus is checked: "123" becomes "tel:+123" and "+123" becomes
            // "tel:+123"; any other characters pass through unchanged.
            val sanitizedAddress = if (address.startsWith("+")) "tel:$address" else "tel:+$address"
            val uri = Uri.parse(sanitizedAddress)
            log("Creating extras for TelecomManager outgoing call")
            val callExtras = Bundle().apply {
                putString(EXTRA_CALL_ID, callId)
                putString(EXTRA_DISPLAY_NAME, displayName)
            }
            // For placeCall the app's own values sit nested under EXTRA_OUTGOING_CALL_EXTRAS,
            // beside the account handle that names the account placing the call.
            val extras = Bundle().apply {
                putBundle(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS, callExtras)
                putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, getPhoneAccountHandle())
            }
            log("Placing outgoing call with TelecomManager")
            telecomManager.placeCall(uri, extras)
            true
        } else {
            false
        }
        return success
    }

    /**
     * Debug log under the shared TelecomPhoneAccount tag.
     */
    fun log(message: String) {
        val logger = Timber.Forest
        logger.tag("TelecomPhoneAccount")
        logger.d(message)
    }
}
