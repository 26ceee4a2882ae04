/*
 * Lists the user inputs the screen sends: back press, typed query and clicked contact id.
 */
package addparticipant.contract

sealed class ViewEvent : app.udf.ViewEvent {
    object BackPressed : ViewEvent()
    data class SearchQueryEntered(val query: String) : ViewEvent()
    data class ContactClicked(val contactId: String) : ViewEvent()
}
