package contactslist

/**
 * The codes of [ContactsState.searchState]: the search prompt, results found, no results, the
 * search failed.
 */
object SearchState {
    const val SEARCH = 1
    const val RESULTS = 2
    const val EMPTY = 3
    const val ERROR = 4
}
