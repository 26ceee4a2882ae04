/*
 * Passes each query text to the callback as a string.
 */
package app.favorites.ui

class SearchQueryCollector(private val onQueryChanged: (String) -> Unit) {
    suspend fun collect(queryText: CharSequence?) {
        // A null text arrives as the string "null".
        onQueryChanged.invoke(queryText.toString())
    }
}
