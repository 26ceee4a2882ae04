/*
 * Web screen events; only LinkClicked carries data, the URL.
 */
package web.actions

import app.udf.ViewEvent

sealed class WebEffect : ViewEvent {
    data class LinkClicked(val url: String) : WebEffect()
    object Dismiss : WebEffect()
    object Reload : WebEffect()
}
