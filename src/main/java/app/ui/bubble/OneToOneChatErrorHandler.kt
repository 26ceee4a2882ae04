package app.ui.bubble

import timber.log.Timber

/**
 * Timber.tag applies only to the next log call on this thread.
 */
internal fun BubbleViewModel.logOneToOneChatError(error: Throwable) {
    Timber.tag(viewModelName)
    Timber.e(error)
}
