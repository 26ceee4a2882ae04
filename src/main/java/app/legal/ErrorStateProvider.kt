/*
 * Each call builds a new error view state carrying the stored message.
 */
package app.legal

import dm.LegalNoticeViewState

/**
 * Create error state.
 */
class ErrorStateProvider(private val message: String) : () -> LegalNoticeViewState.Error {
    override fun invoke() = LegalNoticeViewState.Error(message = message)
}
