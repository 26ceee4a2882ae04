package app.udf

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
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

/**
 * Dialog fragment intended to work as a UI for the [UdfViewModel]
 *
 * It has notions of [ViewBinding], [ViewState] and [ViewEffect]
 *
 * [ViewState] is a state managed by the view model and rendered by [renderUI]
 *
 * [ViewEffect] is a single, usually one-time event that notifies the ui about the actions needed to be performed on it
 *
 * The name is used for the load time trace! Keep that in mind
 *
 * Uses [OneShotDrawListener] to stop the load time [Trace] once the view is drawn
 *
 * @param name the name of the fragment, used for the load time trace
 * @param contentLayoutId the layout id of the fragment
 *
 */
@Suppress("LeakingThis")
abstract class UdfDialogFragment<VB : ViewBinding,
        S : ViewState,
        E : ViewEffect,
        V : ViewEvent,
        VM : UdfViewModel<S, V, E>>(
    protected val name: String,
    @LayoutRes contentLayoutId: Int
) : DialogFragment(contentLayoutId), ViewDestroyable {
    abstract val viewModel: VM

    /**
     * Set in onAttach and stopped by DialogTraceListener at the first draw; internal for that
     * listener.
     */
    internal var loadTrace: Trace? = null

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // e.g. a name of "Cart" gives the trace "Cart load time".
        loadTrace = FirebasePerformance.startTrace("$name load time")
    }

    @CallSuper
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is inflated from contentLayoutId by DialogFragment; setupViews runs before any
        // state is rendered.
        setupViews()
        viewLifecycleOwner.lifecycleScope.launch {
            // renderUI is called only while RESUMED: a pause cancels collection and each resume
            // restarts it.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.onEach(::renderUI).launchIn(this)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Effects share the RESUMED window, in a separate coroutine from state.
                viewModel.effectFlow.onEach(::handleEffects).launchIn(this)
            }
        }
        OneShotDrawListener(view, DialogTraceListener(this))
    }

    /**
     * Called from onViewDestroyed; subclasses release their view references here.
     */
    protected abstract fun releaseViews()

    protected abstract fun renderUI(state: S)

    /**
     * Called each time a new [ViewEffect] arrives from the view model
     */
    protected abstract fun handleEffects(effect: E)

    /**
     * Sets any necessary stuff before the view goes live
     */
    protected abstract fun setupViews()

    /**
     * ViewDestroyable hook that forwards to releaseViews.
     */
    override fun onViewDestroyed() {
        releaseViews()
    }
}
