package uk.co.prilano.horizon.ui.screens.gartarix.data

import app.analytics.Logger2
import app.udf.UdfViewModel
import preferences.PreferencesStore
import timber.log.Timber

/**
 * The licence agreement shown on first start (HostViewModel opens it while the agreement is not
 * accepted). Accepting stores the acceptance; declining leaves it unaccepted.
 */
class GartaRixViewModel(
    private val analytics: Logger2,
    private val deviceStorage: PreferencesStore,
) : UdfViewModel<GartaRixState, GartaRixEvent, GartaRixEffect>(
    viewModelName = "GartaRix",
    initialState = GartaRixState,
) {
    override fun onEvent(event: GartaRixEvent) {
        when (event) {
            GartaRixEvent.AcceptClicked -> {
                analytics.logButtonPress("accept", viewModelName)
                Timber.tag(viewModelName).i("License agreed to")
                deviceStorage.setAgreementAccepted()
                playEffect { GartaRixEffect.Close }
            }

            GartaRixEvent.DeclineClicked -> {
                analytics.logButtonPress("decline", viewModelName)
                playEffect { GartaRixEffect.Exit }
            }
        }
    }
}
