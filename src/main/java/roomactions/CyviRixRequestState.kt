package roomactions

/** The bulk access request sheet's state (the view model's state). */
typealias CyviRixRequestState = bulkrequestsui.BulkRequestState
