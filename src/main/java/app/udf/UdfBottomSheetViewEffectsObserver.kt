/*
 * Collects a bottom sheet fragment's view model effects and passes each to handleEffect, only
 * while the fragment is resumed.
 */
package app.udf

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

suspend fun <
        VB : ViewBinding,
        ViewState : app.udf.ViewState,
        ViewEffect : app.udf.ViewEffect,
        ViewEvent : app.udf.ViewEvent,
        VM : UdfViewModel<ViewState, ViewEvent, ViewEffect>
        >
        UdfBottomSheetFragment<VB, ViewState, ViewEffect, ViewEvent, VM>.observeViewEffects() {

    // Suspends until the lifecycle is destroyed, so callers must invoke it from a coroutine
    // dedicated to this.
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.effectFlow.onEach(::handleEffect).launchIn(this)
    }
}
