package app.callsettings2

import app.syrolin.BritetroLocationView
import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.CallForwardSettings

/**
 * Defaults mean nothing is loading or active, with no britetro locations, an empty forwardingState
 * and a null callForwardSettings.
 */
data class CallSettingsState(
    val isDNDEnabled: Boolean = false,
    val isDNDLoading: Boolean = false,
    val isDNDActive: Boolean = false,
    val isDNDWarningActive: Boolean = false,
    val isBritetroLoading: Boolean = false,
    val isBritetroActive: Boolean = false,
    val britetroLocations: List<BritetroLocationView> = emptyList(),
    val isBritetroAddButtonVisible: Boolean = false,
    val isForwardingLoading: Boolean = false,
    val isForwardingActive: Boolean = false,
    val forwardingState: String = "",
    val callForwardSettings: CallForwardSettings? = null
) : ViewState {

    /**
     * Output starts with State( rather than CallSettingsState(, and lists every property,
     * including britetroLocations.
     */
    override fun toString(): String =
        "State(isDNDEnabled=$isDNDEnabled, isDNDLoading=$isDNDLoading, isDNDActive=$isDNDActive, " +
            "isDNDWarningActive=$isDNDWarningActive, isBritetroLoading=$isBritetroLoading, " +
            "isBritetroActive=$isBritetroActive, britetroLocations=$britetroLocations, " +
            "isBritetroAddButtonVisible=$isBritetroAddButtonVisible, isForwardingLoading=$isForwardingLoading, " +
            "isForwardingActive=$isForwardingActive, forwardingState=$forwardingState, " +
            "callForwardSettings=$callForwardSettings)"
}
