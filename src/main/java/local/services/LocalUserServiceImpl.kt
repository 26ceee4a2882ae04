/*
 * Reads and writes contact rows, including the user's own contact, through the HorizonDB contact
 * DAO for the AddressStore contract. setAddressVisible is the one call that clears the whole
 * database, and it runs on the injected dispatcher.
 */
package local.services

import app.data.model.ContactEntity
import app.favorites2.AddressStore
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import uk.co.prilano.horizon.data.local.db.HorizonDB

class LocalUserServiceImpl constructor(
    private val database: HorizonDB,
    private val scope: CoroutineDispatcher
) : AddressStore {
    override suspend fun loadAddress(): ContactEntity? {
        return database.contactDao().getOwnContact()
    }

    override suspend fun saveAddress(address: ContactEntity) {
        database.contactDao().upsert(address)
    }

    /**
     * With replace false, insertAll is used instead of upsertAll, so the conflict handling is
     * whatever that DAO method declares.
     */
    override suspend fun saveAddresses(addresses: List<ContactEntity>, replace: Boolean) {
        when (replace) {
            true -> database.contactDao().upsertAll(addresses)
            else -> database.contactDao().insertAll(addresses)
        }
    }

    override suspend fun findAddress(contactId: String): ContactEntity? {
        return database.contactDao().findContact(contactId)
    }

    override suspend fun setAddressVisible(visibleAddress: Boolean) {
        withContext(scope) {
            // The own contact is read before clearAllTables, since clearing removes it. If
            // visibleAddress is false or no own contact existed, the database is left empty.
            val own = database.contactDao().getOwnContact()
            // Wipes every table; the own contact is stored again only when requested.
            database.clearAllTables()
            when {
                own == null || !visibleAddress -> return@withContext
                else -> database.contactDao().upsert(own)
            }
        }
    }

    override suspend fun fetchAddress(contactId: String): ContactEntity? {
        // The given string is matched by number through findContactByNumber, not by id.
        return database.contactDao().findContactByNumber(contactId)
    }

    override fun observeAddresses(): Flow<ContactEntity?> {
        // distinctUntilChanged drops repeats when the own contact is equal to the last emitted
        // value.
        return database.contactDao().observeOwnContact().distinctUntilChanged()
    }
}
