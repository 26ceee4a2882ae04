/*
 * Serializable search result that pairs SearchMeta with the list of matching RemoteContact
 * entries.
 */
package uk.co.prilano.horizon.data.remote.entities.contacts

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import uk.co.prilano.horizon.data.remote.entities.common.SearchMeta

/**
 * Neither field has a default, so decoding fails if meta or payload is missing.
 */
@Serializable
data class ContactSearchRS(
  val meta: SearchMeta,
  val payload: List<RemoteContact>,
)
