/*
 * Declares access to Listing rows: bulk insert and a streamed list of ListingEntry overviews.
 */
package app.calllog

import app.data.local.CallDao
import app.data.model.Listing
import app.data.model.ListingEntry
import kotlinx.coroutines.flow.Flow

interface ListingApi :
    CallDao<Listing> {

    fun observeRoomOverviews(): Flow<List<ListingEntry>>

    suspend fun insertAll(listings: List<@JvmWildcard Listing>)
}
