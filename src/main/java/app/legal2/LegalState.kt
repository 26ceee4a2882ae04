package app.legal2

/** The legal notice screen's state, as the screen names it. */
typealias LegalState = dm.LegalNoticeState
