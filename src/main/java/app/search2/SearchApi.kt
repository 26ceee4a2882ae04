/*
 * Declares the Retrofit GET endpoints for contact and message search, both sending the text as the
 * searchterm query parameter.
 */
package app.search2

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import uk.co.prilano.horizon.data.remote.entities.contacts.ContactSearchRS
import uk.co.prilano.horizon.data.remote.entities.messages.MessageSearchRS

interface SearchApi {
  /**
   * Only the contact search sends this version header.
   */
  @Headers("X-ApiVersion: 4")
  @GET("person/search")
  suspend fun searchContact(@Query(SEARCH_TERM) search: String): Response<ContactSearchRS>

  @GET("chat/search")
  suspend fun searchMessages(@Query(SEARCH_TERM) search: String): Response<MessageSearchRS>

  companion object {
    const val SEARCH_TERM = "searchterm"
  }
}
