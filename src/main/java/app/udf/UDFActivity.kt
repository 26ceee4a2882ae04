package app.udf

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.http.Coroutines
import binding.LayoutBinding
import compat.CompatActivity
import flows.EffectFlowCollector
import kotlinx.coroutines.launch

abstract class UDFActivity<
        VB : LayoutBinding,
        ViewState : UDFViewState,
        ViewEffect : UDFViewEffect,
        ViewEvent : app.udf.ViewEvent,
        VM : UdfViewModel<ViewState, ViewEffect, ViewEvent>
        > :
    CompatActivity(),
    ViewDestroyable
{

    abstract val viewModel: VM

    abstract fun setupViews()

    abstract fun renderUI(viewState: ViewState)

    abstract fun handleEffects(viewEffect: ViewEffect)

    abstract fun handleBack()

    // setupViews runs before collection starts, so views exist when renderUI first receives state.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()

        // State and effects are collected in separate coroutines, so a slow handler for one does
        // not hold up the other. Both stop when the activity drops below STARTED and restart when
        // it returns.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                Coroutines.launchIn(
                    EffectFlowCollector(
                        flow = viewModel.state,
                        collector = ::renderUI,
                    ),
                    this,
                )
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                Coroutines.launchIn(
                    EffectFlowCollector(
                        flow = viewModel.effectFlow,
                        collector = ::handleEffects,
                    ),
                    this,
                )
            }
        }
    }

    // Final so subclasses react to view destruction only through handleBack.
    final override fun onViewDestroyed() {
        handleBack()
    }
}
