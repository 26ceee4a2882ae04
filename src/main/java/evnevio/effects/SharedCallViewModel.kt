package evnevio.effects

import android.os.Bundle
import androidx.navigation.NavArgs
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

/**
 * The ongoing call screen's arguments (NavDirections.OngoingCall): the outgoing call to start, if
 * any, whether the screen was opened from the background, and whether it shows its back button.
 */
class SharedCallViewModel(
    private val request: OutgoingCallRequest?,
    private val fromBackground: Boolean,
    val showBackButton: Boolean
) : NavArgs {

    val outgoingCallRequest: OutgoingCallRequest? get() = request

    fun outgoingCallRequest(): OutgoingCallRequest? = request

    fun isFromBackground(): Boolean = fromBackground

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharedCallViewModel {
            bundle.classLoader = SharedCallViewModel::class.java.classLoader
            @Suppress("DEPRECATION")
            return SharedCallViewModel(
                bundle.get("request") as OutgoingCallRequest?,
                bundle.getBoolean("fromBackground", false),
                bundle.getBoolean("showBackButton", true)
            )
        }
    }
}
