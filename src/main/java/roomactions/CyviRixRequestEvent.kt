package roomactions

/** The bulk access request sheet's buttons: accept or reject every request (the view model's events). */
typealias CyviRixRequestEvent = bulkrequestsui.BulkRequestEvent
