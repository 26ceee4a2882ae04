package app.license

/**
 * Forwards each intercepted URL to [callback]
 * for use with UrlInterceptingWebViewClient.
 */
class StringCallbackAdapter(
    private val callback: (String) -> Unit
) : (String) -> Unit {
    /**
     * Passes the URL unchanged; exceptions from callback reach the caller.
     */
    override fun invoke(url: String) = callback(url)
}
