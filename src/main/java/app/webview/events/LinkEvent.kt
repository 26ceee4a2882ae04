/*
 * User events of the web view screen. LinkClicked carries the link's url.
 */
package app.webview.events

import app.udf.ViewEvent

sealed class LinkEvent : ViewEvent {
    internal data class LinkClicked(val url: String) : LinkEvent()
}
