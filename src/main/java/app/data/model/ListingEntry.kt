package app.data.model

/**
 * A RoomOverview row with the Contact whose ContactID equals its OwnerID.
 */
data class ListingEntry(
    val listing: Listing,
    val contact: ContactEntity?
)
