/*
 * Request body for creating a group: its name and member ids.
 */
package uk.co.prilano.horizon.data.remote.entities.group

import kotlinx.serialization.Serializable

@Serializable
data class CreateGroupRQ(
    val name: String,
    val persons: List<CreateGroupPersons>
)
