/*
 * Names the two group kinds; the lowercase serial names are the values used in serialized form.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class GroupType {
    @SerialName("room")
    ROOM,
    @SerialName("group")
    GROUP
}
