package bulkrequestsui

import app.udf.ViewEffect

/** Sent once every request has been answered; the sheet closes. */
sealed class BulkRequestEffect : ViewEffect {
    object RequestsHandled : BulkRequestEffect()
}
