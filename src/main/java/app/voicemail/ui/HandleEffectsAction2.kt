/*
 * Saves the voicemail carried by a SaveContent effect. invoke builds a copy through create, which
 * ignores its scope. invokeSuspend casts the effect, which throws ClassCastException for any other
 * type, and hands the content to SaveVoicemailContent.
 */
package app.voicemail.ui

import app.state2.DetailAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailDetailsFragment

internal class HandleEffectsAction2(
    private val fragment: VoicemailDetailsFragment,
    private val effect: DetailAction
) {

    suspend fun invoke(scope: CoroutineScope) = create(scope).invokeSuspend()

    private fun create(scope: CoroutineScope): HandleEffectsAction2 =
        HandleEffectsAction2(fragment, effect)

    suspend fun invokeSuspend() {
        val content = (effect as DetailAction.SaveContent).content
        // Running on Dispatchers.IO keeps the Base64 decoding and the file write off the caller's
        // thread.
        withContext(Dispatchers.IO) {
            SaveVoicemailContent(content, fragment).invoke(this)
        }
    }
}
