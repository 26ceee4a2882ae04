/*
 * Reports to the fragment's view model that playback has finished when it is invoked with no
 * arguments.
 */
package app.voicemail.ui

import app.state2.PlayerEvent
import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailDetailsFragment

internal class SecondaryActionLambda(private val fragment: VoicemailDetailsFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.onEvent(PlayerEvent.Finished)
    }
}
