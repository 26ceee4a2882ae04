package app.ui.utils

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the page in its web view: a link the user taps goes to [onUrlClicked] instead of loading
 * in place.
 */
class UrlInterceptingWebViewClient(private val onUrlClicked: (String) -> Unit) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        onUrlClicked(request.url.toString())
        return true
    }
}
