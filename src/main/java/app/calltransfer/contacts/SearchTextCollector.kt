package app.calltransfer.contacts

// Forwards each search text change to the callback as a string.
class SearchTextCollector(
    private val onSearchTextChanged: (String) -> Unit,
) : suspend (CharSequence?) -> Unit {
    override suspend fun invoke(text: CharSequence?) {
        // A null text becomes the string "null", not an empty string.
        onSearchTextChanged(text.toString())
    }
}
