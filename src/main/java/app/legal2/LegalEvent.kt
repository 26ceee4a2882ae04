package app.legal2

import app.udf.ViewEvent

sealed class LegalEvent : ViewEvent {
    /** A library's link was tapped. */
    data class LinkClicked(val url: String) : LegalEvent()
}
