/*
 * Serializable reference to one person by id, used when creating groups.
 */
package uk.co.prilano.horizon.data.remote.entities.group

import kotlinx.serialization.Serializable

@Serializable
data class CreateGroupPersons(val id: String)
