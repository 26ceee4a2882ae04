package app.voicemail.ui

import app.state2.PlayerEvent
import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailDetailsFragment

// Forwards a UI action to the view model
internal class PrimaryActionLambda(private val fragment: VoicemailDetailsFragment) : Function0<Unit> {
    /**
     * Sends PlayerEvent.Rewind; no player call happens here.
     */
    override fun invoke() {
        fragment.viewModel.onEvent(PlayerEvent.Rewind)
    }
}
