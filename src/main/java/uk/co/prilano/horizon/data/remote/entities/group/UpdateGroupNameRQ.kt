/*
 * Request body that carries the new group name, serialized as a single name field.
 */
package uk.co.prilano.horizon.data.remote.entities.group

import kotlinx.serialization.Serializable

@Serializable
data class UpdateGroupNameRQ(
  val name: String
)
