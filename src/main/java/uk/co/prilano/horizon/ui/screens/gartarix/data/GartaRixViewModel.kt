package uk.co.prilano.horizon.ui.screens.gartarix.data

import app.analytics.Logger2
import app.udf.UdfViewModel
import preferences.PreferencesStore
import timber.log.Timber

/**
 * The licence screen the host opens at start while the agreement has not been accepted
 * (HostViewModel, ConnectedStateFactory). Agreeing stores the acceptance, so it is not shown again.
 */
class GartaRixViewModel(
    private val analytics: Logger2,
    private val preferencesStore: PreferencesStore
) : UdfViewModel<GartaRixState, GartaRixEvent, GartaRixEffect>("GartaRix", GartaRixState) {

    override fun handleEvent(event: GartaRixEvent) {
        when (event) {
            GartaRixEvent.AgreeClicked -> {
                Timber.tag(viewModelName).d("User agreed to the licence")
                analytics.logButtonPress("agree", viewModelName)
                preferencesStore.setAgreementAccepted()
                playEffect { GartaRixEffect.Dismiss }
            }
        }
    }
}
