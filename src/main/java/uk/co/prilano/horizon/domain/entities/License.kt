/*
 * Serializable license entry with a name and a URL. In serialized form the URL is read from and
 * written to the key license_url.
 */
package uk.co.prilano.horizon.domain.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class License(
    val license: String,
    @SerialName("license_url") val url: String
)
