package uk.co.prilano.horizon.data.remote.entities.common

import kotlinx.serialization.Serializable

/** The meta block of the person and chat search responses: the hit count and, when there are more, the next page. */
@Serializable
data class SearchMeta(
    val count: Int = 0,
    val pagination: Pagination? = null,
)
