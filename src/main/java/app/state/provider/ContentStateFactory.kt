/*
 * Invoking yields an OpenWebView action carrying the stored url, which may be null.
 */
package app.state.provider

import web.actions.WebActions

class ContentStateFactory(
    private val url: String?,
): () -> Any {
    override operator fun invoke() = WebActions.OpenWebView(url = url)
}
