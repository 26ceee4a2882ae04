/*
 * Accepted screen-share details; both strings are required, so decoding fails if either is absent.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

@Serializable
data class ScreenShareAcceptedPayload(
    val screenshareSessionId: String,
    val hostname: String
)
