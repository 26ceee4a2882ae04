/*
 * Effects of the web view screen. OpenWebView carries the url to open.
 */
package app.webview.events

import app.udf.ViewEffect

sealed class WebViewEvent : ViewEffect {
    internal data class OpenWebView(val url: String) : WebViewEvent()
}
