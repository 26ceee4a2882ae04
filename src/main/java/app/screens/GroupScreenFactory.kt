/*
 * Zero-argument function object; each call returns WebViewEvent.OpenWebView(groupName), typed as
 * Any.
 */
package app.screens

import app.webview.events.WebViewEvent

class GroupScreenFactory(val groupName: String) : () -> Any {
    override fun invoke(): Any = WebViewEvent.OpenWebView(groupName)
}
