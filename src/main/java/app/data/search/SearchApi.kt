/*
 * Declares remote search by query string for contacts and messages, each result wrapped in
 * ApiResult around its response type.
 */
package app.data.search

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.contacts.ContactSearchRS
import uk.co.prilano.horizon.data.remote.entities.messages.MessageSearchRS

interface SearchApi {

    suspend fun searchContacts(query: String): ApiResult<ContactSearchRS>

    suspend fun searchMessages(query: String): ApiResult<MessageSearchRS>
}
