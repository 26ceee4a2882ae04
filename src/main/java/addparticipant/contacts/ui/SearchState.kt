package addparticipant.contacts.ui

/**
 * The codes of the contacts page's ContactsState.searchState, as AddParticipantContactsViewModel
 * sets them: 1 before a search, 2 with results, 3 when nothing matched, 4 when the search failed.
 */
object SearchState {
    const val IDLE = 1
    const val SUCCESS = 2
    const val EMPTY = 3
    const val ERROR = 4
}
