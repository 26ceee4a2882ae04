/*
 * Decoded guest link response; only conferenceId may be JSON null.
 */
package uk.co.prilano.horizon.data.remote.entities.room

import kotlinx.serialization.Serializable

@Serializable
data class GuestLinkRS(
    val url: String,
    val conferenceId: String?,
    val conferenceNumber: String
)
