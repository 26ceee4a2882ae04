/*
 * Serializable response that groups one ClientVersion for each of the ios, android and desktop
 * clients.
 */
package uk.co.prilano.horizon.domain.entities.client

import kotlinx.serialization.Serializable

@Serializable
data class ClientVersioningRS(

    val ios: ClientVersion,

    val android: ClientVersion,

    val desktop: ClientVersion

)
