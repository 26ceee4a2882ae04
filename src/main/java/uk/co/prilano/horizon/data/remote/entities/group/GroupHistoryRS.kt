/*
 * Response body that decodes a list of group history entries together with a Meta object.
 */
package uk.co.prilano.horizon.data.remote.entities.group

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.Meta

@Serializable
data class GroupHistoryRS(
    val payload: List<GroupHistoryPayload>,
    val meta: Meta,
)
