package app.udf

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.connectivity.OneShotDrawListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Bottom sheet intended to work as a UI for the [UdfViewModel]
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
 * @param bindingInflater inflates the view binding of the fragment
 *
 */
@Suppress("LeakingThis")
abstract class UdfBottomSheetFragment<VB : ViewBinding,
        S : ViewState,
        E : ViewEffect,
        V : ViewEvent,
        VM : UdfViewModel<S, V, E>>(
    protected val name: String,
    private val bindingInflater: (LayoutInflater) -> VB
) : BottomSheetDialogFragment() {
    /**
     * Null until onCreateView runs and again after onDestroy, so it holds a value only between
     * those two calls.
     */
    private var currentBinding: VB? = null

    /** The view binding while the view exists (between onCreateView and onDestroy). */
    protected val binding: VB get() = currentBinding!!
    abstract val viewModel: VM

    /**
     * Started in onAttach and stopped when the first draw begins; internal so
     * BottomSheetTraceListener can reach it.
     */
    internal var loadTrace: Trace? = null

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The trace name comes from name, e.g. a name of "Cart" gives "Cart load time", so
        // renaming the fragment changes the trace.
        loadTrace = FirebasePerformance.startTrace("$name load time")
    }

    @CallSuper
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Final so every subclass gets its view from bindingInflater; the binding is stored before
        // its root is returned.
        currentBinding = bindingInflater(layoutInflater)
        return binding!!.root
    }

    @CallSuper
    final override fun onDestroy() {
        super.onDestroy()
        // releaseResources runs before binding is cleared, so subclasses can still reach their
        // views in it.
        releaseResources()
        currentBinding = null
    }

    protected abstract fun releaseResources()

    @CallSuper
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // State is collected only while RESUMED: each pause cancels the collector and each resume
        // starts a new one.
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle
                .repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModel.state.onEach(::renderUI).launchIn(this)
                }
        }
        // Effects follow the same RESUMED window as state, in a collector of their own.
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle
                .repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModel.effectFlow.onEach(::handleEffect).launchIn(this)
                }
        }
        // Registered last, so the load trace covers setupViews and the collector launches.
        OneShotDrawListener(view, BottomSheetTraceListener(this))
    }

    protected abstract fun renderUI(state: S)

    /**
     * Called each time a new [ViewEffect] arrives from the view model
     */
    abstract fun handleEffect(effect: E)

    /**
     * Sets any necessary stuff before the view goes live
     */
    protected abstract fun setupViews()
}
