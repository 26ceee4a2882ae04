package app.callaudio.state

/**
 * The audio screen's state and effects under the names this package uses.
 */
typealias CallAudioState = app.audio.AudioState

typealias CallAudioEffect = app.audio.AudioEffect
