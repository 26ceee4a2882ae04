package app.webview.events

import app.udf.ViewState

/**
 * Screen has no fields, so one shared object is its only state.
 */
object WebViewState : ViewState

/** The licence page's state, as the licence screen names it. */
typealias WebViewInitial = WebViewState
