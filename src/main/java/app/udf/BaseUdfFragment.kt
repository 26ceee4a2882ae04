/*
 * Base fragment that wires a UdfViewModel to the screen: it binds views once the view exists and
 * renders every state the model publishes. It passes every one-off effect to subclass handlers,
 * and it times screen load with a Firebase Performance trace. The trace starts on attach, and a
 * TraceStopper given to the draw listener stops it.
 */
package app.udf

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.connectivity.OneShotDrawListener
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class BaseUdfFragment<VB: ViewBinding, State: ViewState, Effect: ViewEffect, Event: ViewEvent, VM: UdfViewModel<out State, Event, out Effect>>(
    val name: String,
    @LayoutRes layoutResource: Int
): Fragment(layoutResource), ViewDestroyable {

    abstract val viewModel: VM
    var loadTrace: Trace? = null

    abstract fun renderUI(state: State)

    abstract fun handleEffect(effect: Effect)

    abstract fun bindViews()

    /**
     * Release any manually handled disposable resources like RecyclerView.clearOnScrollListener().
     */
    abstract fun releaseResources()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The trace is named from name plus " load time" and stays open until TraceStopper calls
        // stop on it.
        loadTrace = FirebasePerformance.startTrace("$name load time")
    }

    /**
     * Final, so subclasses cannot skip collection; bindViews runs first so renderUI and
     * handleEffect can rely on bound views.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return;
            // because state is a StateFlow, the latest state is re-rendered on restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state
                    .onEach { renderUI(it) }
                    .launchIn(this)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Effects are not collected while stopped; with a rendezvous channel the model's
                // send just waits until collection resumes.
                viewModel.effectFlow
                    .onEach { handleEffect(it) }
                    .launchIn(this)
            }
        }

        OneShotDrawListener(view, TraceStopper(this))
    }

    /**
     * Final, so releaseResources is always what a destroy callback reaches.
     */
    final override fun onViewDestroyed() {
        releaseResources()
    }

}
