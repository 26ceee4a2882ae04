package screenstate

/**
 * Names the search-state codes of a contact list for logs: 1 no search shown (nothing entered or
 * too short a query), 2 results, 3 no results, 4 the search failed; anything else is "null".
 */
object ContactListScreenState {
    @JvmStatic
    fun getStateName(state: Int): String = when (state) {
        1 -> "DEFAULT"
        2 -> "RESULTS"
        3 -> "EMPTY"
        4 -> "ERROR"
        else -> "null"
    }
}
