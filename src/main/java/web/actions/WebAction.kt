/*
 * Web screen effects: close, go back, or open a URL.
 */
package web.actions

import app.udf.ViewEffect

sealed class WebAction : ViewEffect {
    object Close : WebAction()
    object Back : WebAction()
    data class OpenWebView(val url: String) : WebAction()
}
