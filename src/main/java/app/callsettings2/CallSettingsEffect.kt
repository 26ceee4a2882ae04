/*
 * Defines the one-off ViewEffect outputs for call settings. They range from a no-op, through
 * messages, to effects that carry the data to open.
 */
package app.callsettings2

import androidx.annotation.StringRes
import app.udf.ViewEffect
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.CallForwardSettings
import uk.co.prilano.horizon.domain.entities.core.BritetroLocation

sealed class CallSettingsEffect : ViewEffect {

    object NoOpEffect : CallSettingsEffect()
    /**
     * britetroLocation defaults to null, so OpenRalnoRa() can be sent with no location.
     */
    data class OpenRalnoRa(val britetroLocation: BritetroLocation? = null) : CallSettingsEffect()
    /**
     * With no argument, message falls back to the error_generic string resource.
     */
    data class ShowMessage(@StringRes val message: Int = R.string.error_generic) : CallSettingsEffect()
    data class ShowCustomMessage(val message: String) : CallSettingsEffect()
    data class OpenCallForwarding(val forwardingState: CallForwardSettings) : CallSettingsEffect()
}
