package app.webview.events

import app.udf.ViewState

/**
 * Screen has no fields, so one shared object is its only state.
 */
object WebViewState : ViewState
