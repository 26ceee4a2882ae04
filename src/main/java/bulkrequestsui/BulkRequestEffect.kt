package bulkrequestsui

/** Sent once every request has been answered; the sheet closes (roomactions.CyviRixRequestEffect.Dismiss). */
typealias BulkRequestEffect = roomactions.CyviRixRequestEffect
