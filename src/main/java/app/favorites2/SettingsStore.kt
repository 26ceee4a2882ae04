/*
 * Declares settings storage: a Flow of recent ListingEntry rows and a per-name Flow of nullable
 * ItemState, with suspend writes that take RoomOverviews, RoomUpdate, plain strings or a
 * LocalRoomAccessRequest.
 */
package app.favorites2

import app.data.local.RoomOverviews
import app.data.local.RoomUpdate
import app.data.model.ItemState
import app.data.model.ListingEntry
import app.data.model.LocalRoomAccessRequest
import kotlinx.coroutines.flow.Flow

interface SettingsStore {
    fun observeRecentRooms(): Flow<List<ListingEntry>>

    suspend fun applySetting(setting: RoomOverviews)

    suspend fun updateSetting(setting: RoomUpdate, enabled: Boolean)

    suspend fun clearSetting(setting: String)

    fun observeSetting(name: String): Flow<ItemState?>

    suspend fun removeSetting(value: String)

    suspend fun setOption(value: String, enabled: Boolean)

    suspend fun saveSetting(setting: LocalRoomAccessRequest)
}
