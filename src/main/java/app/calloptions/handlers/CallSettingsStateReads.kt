package app.calloptions.handlers

import app.callsettings2.CallSettingsEffect
import app.callsettings2.CallSettingsState
import kotlinx.coroutines.flow.StateFlow
import preferences.PreferencesStore
import uk.co.prilano.horizon.ui.screens.calloptions.data.CallOptionsViewModel

// The current state's fields, read straight off the state flow.
internal val StateFlow<CallSettingsState>.isDNDEnabled get() = value.isDNDEnabled
internal val StateFlow<CallSettingsState>.britetroLocations get() = value.britetroLocations
internal val StateFlow<CallSettingsState>.callForwardSettings get() = value.callForwardSettings

/** Whether the warning that DND is active is still to be shown. */
internal val PreferencesStore.isDndActiveWarningShown get() = isDndActiveWarningShown()

/** The call options jobs hand their one-off effects to the view model under this name. */
internal fun CallOptionsViewModel.play(effect: () -> CallSettingsEffect) = playEffect(effect)
