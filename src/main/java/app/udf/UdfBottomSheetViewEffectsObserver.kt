package app.udf

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.http.Coroutines
import binding.LayoutBinding
import flows.EffectFlowCollector

suspend fun <
        VB : LayoutBinding,
        ViewState : UDFViewState,
        ViewEffect : UDFViewEffect,
        ViewEvent : app.udf.ViewEvent,
        VM : UdfViewModel<ViewState, ViewEffect, ViewEvent>
        >
        UDFBottomSheetDialogFragment<VB, ViewState, ViewEffect, ViewEvent, VM>.observeViewEffects() {

    // Effects are handled only while RESUMED. This suspends until the lifecycle is destroyed, so
    // anything after this call waits until then.
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        Coroutines.launchIn(
            EffectFlowCollector(
                flow = viewModel.effectFlow,
                collector = ::handleEffects,
            ),
            this,
        )
    }
}
