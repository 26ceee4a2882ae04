/*
 * Exception with a fixed message about a missing audio track during a call.
 */
package uk.co.prilano.horizon.domain.entities

class AudioUnavailableException : Exception("LocalAudioTrack null when trying to add during call")
