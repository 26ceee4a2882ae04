/*
 * Restarts playback for a ReplayVoicemail effect by releasing and clearing the fragment's current
 * player, then playing the effect's temporary file. As with the other effect handlers, create
 * ignores its scope.
 */
package app.voicemail.ui

import app.state2.DetailAction
import kotlinx.coroutines.CoroutineScope
import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailDetailsFragment

internal class HandleEffectsAction3(
    private val fragment: VoicemailDetailsFragment,
    private val effect: DetailAction
) {

    suspend fun invoke(scope: CoroutineScope) = create(scope).invokeSuspend()

    private fun create(scope: CoroutineScope): HandleEffectsAction3 =
        HandleEffectsAction3(fragment, effect)

    fun invokeSuspend() {
        val tempFile = (effect as DetailAction.ReplayVoicemail).tempFile
        val player = fragment.player
        player?.release()
        // Clearing the field right after release means the fragment keeps no reference to a player
        // that has been released.
        fragment.player = null
        fragment.playVoicemail(tempFile)
    }
}
