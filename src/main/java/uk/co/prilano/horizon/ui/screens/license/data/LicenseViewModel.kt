package uk.co.prilano.horizon.ui.screens.license.data

import app.udf.UdfViewModel
import app.webview.events.LinkEvent
import app.webview.events.WebViewEvent
import app.webview.events.WebViewState

/**
 * The licence text page: a link tapped in the page is opened outside it.
 */
class LicenseViewModel : UdfViewModel<WebViewState, LinkEvent, WebViewEvent>(
    viewModelName = "License",
    initialState = WebViewState,
) {
    override fun handleEvent(event: LinkEvent) {
        when (event) {
            is LinkEvent.LinkClicked -> playEffect { WebViewEvent.OpenWebView(event.url) }
        }
    }
}
