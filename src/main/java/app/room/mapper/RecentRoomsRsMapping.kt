/*
 * Converts a recent-rooms response into RoomOverviews for storage, producing one Listing and one
 * owner contact entity per payload entry, in payload order; an empty payload gives two empty
 * lists.
 */
package app.room.mapper

import app.data.model.ContactEntity
import app.data.model.Listing
import app.data.result.ApiResult
import app.data.local.RoomOverviews
import uk.co.prilano.horizon.data.remote.entities.room.RecentRoomsRS
import uk.co.prilano.horizon.data.remote.entities.room.RoomListResponseKind

internal class RecentRoomsRsMapping(
    private val result: ApiResult.Success<RecentRoomsRS>,
    private val mappers: RoomMappers
) {
    fun map(): RoomOverviews {
        val listings = mutableListOf<Listing>()
        val contactEntities = mutableListOf<ContactEntity>()
        result.body.payload.forEach { perma ->
            contactEntities.add(mappers.contactMapper.toEntity(perma.owner))

            listings.add(
                Listing(
                    ownerId = perma.owner.id,
                    date = perma.date,
                    type =
                        when (perma.type) {
                            // ROOM maps to Listing.CHAT and CONFERENCE to Listing.CONFERENCE.
                            // Owners are not deduplicated, so one owner of three listed rooms
                            // contributes three contact entities.
                            RoomListResponseKind.ROOM -> Listing.CHAT
                            RoomListResponseKind.CONFERENCE -> Listing.CONFERENCE
                        }
                )
            )
        }
        return RoomOverviews(
            listings = listings,
            contacts = contactEntities
        )
    }
}
