/*
 * Each call returns a new loading view state instance.
 */
package app.legal

import dm.LegalNoticeViewState

/**
 * Create loading state.
 */
object LoadingStateProvider : () -> LegalNoticeViewState.Loading {
    override fun invoke() = LegalNoticeViewState.Loading()
}
