/*
 * Defines the ViewEvent inputs for call settings. Toggles and clicks carry no data, while the
 * state and item events carry the value needed to act.
 */
package app.callsettings2

import app.udf.ViewEvent
import uk.co.prilano.horizon.domain.entities.core.BritetroLocation

sealed class CallSettingsAction : ViewEvent {

    object DNDToggled : CallSettingsAction()
    object BritetroToggled : CallSettingsAction()
    /**
     * Carries an explicit enabled value, unlike DNDToggled, which has none.
     */
    data class DNDEnabledState(val isEnabled: Boolean) : CallSettingsAction()

    object DNDClicked : CallSettingsAction()
    object ForwardingClicked : CallSettingsAction()
    data class BritetroItemClicked(val britetroLocation: BritetroLocation) : CallSettingsAction()
    /**
     * Targets a britetro entry by its number, with its new enabled state.
     */
    data class BritetroStateChanged(val britetroNumber: String, val isEnabled: Boolean) : CallSettingsAction()
}
