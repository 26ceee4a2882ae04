/*
 * Plays the voicemail named by a PlayVoicemail effect by passing its temporary file to the
 * fragment. invoke builds a copy through create, which ignores its scope, and any other effect
 * type makes the cast throw ClassCastException.
 */
package app.voicemail.ui

import app.state2.DetailAction
import kotlinx.coroutines.CoroutineScope
import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailDetailsFragment

internal class HandleEffectsAction1(
    private val fragment: VoicemailDetailsFragment,
    private val effect: DetailAction
) {

    suspend fun invoke(scope: CoroutineScope) = create(scope).invokeSuspend()

    private fun create(scope: CoroutineScope): HandleEffectsAction1 =
        HandleEffectsAction1(fragment, effect)

    fun invokeSuspend() {
        val tempFile = (effect as DetailAction.PlayVoicemail).tempFile
        fragment.playVoicemail(tempFile)
    }
}
