package app.udf

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Passes the view model's effects to [BaseUdfFragment.handleEffect] while the view is at least started
 */
internal suspend inline fun <VB : ViewBinding,
        S : ViewState,
        E : ViewEffect,
        V : ViewEvent,
        VM : UdfViewModel<S, V, E>> BaseUdfFragment<VB, S, E, V, VM>.observeViewEffects() {
    // Suspends until the view lifecycle is destroyed; collection stops below STARTED and restarts
    // on each start, unlike the RESUMED window of the dialog and sheet.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.effectFlow.onEach(::handleEffect).launchIn(this)
    }
}
