package app.ui.bubble

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Timber.tag applies only to the next log call on this thread.
 */
internal fun BubbleViewModel.logOneToOneChatError(error: Throwable) {
    Timber.tag(viewModelName)
    Timber.e(error)
}

/**
 * The one-to-one history's error handler, as the flow's catch block.
 */
object OneToOneChatErrorHandler {
    operator fun <T> invoke(viewModel: BubbleViewModel): suspend FlowCollector<T>.(Throwable) -> Unit =
        { viewModel.logOneToOneChatError(it) }
}
