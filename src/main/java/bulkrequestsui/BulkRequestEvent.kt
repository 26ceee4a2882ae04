package bulkrequestsui

import app.udf.ViewEvent

/** The user's answer to every access request of the room at once. */
sealed class BulkRequestEvent : ViewEvent {
    object AcceptAll : BulkRequestEvent()

    object RejectAll : BulkRequestEvent()

    /** The sheet's names for the two answers. */
    companion object {
        val Accept: BulkRequestEvent get() = AcceptAll
        val Reject: BulkRequestEvent get() = RejectAll
    }
}
