/*
 * Wraps a String callback as a Function1 class, passing each URL straight through.
 */
package app.legal2

class LibraryClickForwarder(private val callback: (String) -> Unit) : Function1<String, Unit> {
    override fun invoke(url: String) {
        callback(url)
    }
}
