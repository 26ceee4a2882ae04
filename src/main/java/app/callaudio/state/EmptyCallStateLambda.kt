/*
 * Supplies the navigate-back audio effect whenever invoked, taking no input.
 */
package app.callaudio.state

object EmptyCallStateLambda : () -> CallAudioEffect {
    override fun invoke(): CallAudioEffect = app.audio.AudioEffect.NavigateBack
}
