/*
 * Serializable user identity and capabilities, nested in User under the serialized name user.
 */
package uk.co.prilano.horizon.domain.entities.auth

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.domain.entities.core.Capabilities

@Serializable
data class UserDetails(
    val id: String,
    val username: String,
    val capabilities: Capabilities
)
