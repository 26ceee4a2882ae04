/*
 * Serializable search response pairing SearchMeta with a list of RemoteMessageContactGroup
 * entries; neither field has a default, so decoding requires both.
 */
package uk.co.prilano.horizon.data.remote.entities.messages

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteMessageContactGroup
import uk.co.prilano.horizon.data.remote.entities.common.SearchMeta

@Serializable
data class MessageSearchRS(
    val meta: SearchMeta,
    val payload: List<RemoteMessageContactGroup>,
)
