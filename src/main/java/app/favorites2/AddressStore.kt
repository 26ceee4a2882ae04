/*
 * Declares storage for ContactEntity records: one observable Flow plus suspend lookups, saves and
 * a visibility flag.
 */
package app.favorites2

import app.data.model.ContactEntity
import kotlinx.coroutines.flow.Flow

interface AddressStore {
    /**
     * Emits nullable values, so collectors must handle null.
     */
    fun observeAddresses(): Flow<ContactEntity?>

    suspend fun findAddress(phoneNumber: String): ContactEntity?

    suspend fun saveAddress(item: ContactEntity): Any?

    suspend fun saveAddresses(addresses: List<ContactEntity>, selectOnly: Boolean)

    suspend fun setAddressVisible(visible: Boolean)

    suspend fun loadAddress(): ContactEntity?

    suspend fun fetchAddress(address: String): ContactEntity?
}
