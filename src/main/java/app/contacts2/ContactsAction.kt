/*
 * Events the contacts screen sends when the user picks a contact, opens, closes or clears search,
 * types a query, loads favorites, refreshes, or when the selected call id changes.
 */
package app.contacts2

import uk.co.prilano.horizon.domain.entities.core.Contact

import app.udf.ViewEvent

sealed class ContactsAction : ViewEvent {

  data class ContactSelected(val contact: Contact) : ContactsAction()

  object OpenSearch : ContactsAction()

  object CloseSearch : ContactsAction()

  object LoadFavorites : ContactsAction()

  /**
   * Both constructors end in the same String query, so equality and copy() compare only that text.
   */
  data class SearchQueryEntered(
      val query: String
  ) : ContactsAction() {
      /** The search field's text as typed (a null text reads "null"). */
      constructor(query: CharSequence?) : this(query.toString())
  }

  object ClearSearch : ContactsAction()

  object Refresh : ContactsAction()

  data class SelectedCallIdUpdated(
      val selectedCallId: String?
  ) : ContactsAction()

}
