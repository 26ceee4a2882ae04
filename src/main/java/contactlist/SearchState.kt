package contactlist

/**
 * The codes of ContactListState.searchState, as the favourites view model sets them: 1 before a
 * search, 2 with results, 3 when nothing matched, 4 when the search failed.
 */
object SearchState {
    const val INITIAL = 1
    const val HAS_VALUE = 2
    const val NO_MORE = 3
    const val ERROR = 4
}
