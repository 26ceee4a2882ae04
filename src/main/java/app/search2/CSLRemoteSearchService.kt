/*
 * Serves contact and message searches through the data-layer search interface by running each
 * Retrofit call inside ResultFlowFactory.createResultFlow, which returns the ApiResult. The search
 * text is passed unchanged to SearchApi.
 */
package app.search2

import app.data.result.ApiResult
import app.data.result2.ResultFlowFactory
import app.data.search.SearchApi as DataSearchApi
import uk.co.prilano.horizon.data.remote.entities.contacts.ContactSearchRS
import uk.co.prilano.horizon.data.remote.entities.messages.MessageSearchRS

class CSLRemoteSearchService (
  private val safeCaller: ResultFlowFactory,
  private val searchApi: SearchApi
) : DataSearchApi {

  override suspend fun searchContacts(search: String): ApiResult<ContactSearchRS> {
    return safeCaller.createResultFlow {
      searchApi.searchContact(search)
    }
  }

  override suspend fun searchMessages(
    search: String
  ): ApiResult<MessageSearchRS> {
    return safeCaller.createResultFlow {
      searchApi.searchMessages(search)
    }
  }
}
