package app.calllog

import app.data.local.CallDao
import app.data.model.Listing
import app.data.model.ListingEntry
import ja.f_2

interface ListingApi :
    CallDao<Listing> {

    /**
     * Emits ListingEntry rather than the Listing type this DAO writes.
     */
    fun observeListings(): f_2<List<ListingEntry>>
}
