/*
 * Lifecycle plumbing for sheets built on this base. The subclass supplies an inflater, a view
 * model and four callbacks, and the base calls them in a fixed order. The binding is inflated in
 * onCreateView, then updateBinding and setupListeners run in onViewCreated. After that,
 * renderState and onEffect receive the view model's flows until the view is destroyed.
 */
package base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.udf.UdfViewModel
import app.udf.ViewEffect
import app.udf.ViewEvent
import app.udf.ViewState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.ui.screens.twinningwarning.presentation.BritetroWarningFragment

/**
 * Base of the bottom sheets that inflate their binding (the twinning warning): injected once on
 * first attach, view models from the app's factory, then the view model's state and effects are
 * handed to the sheet while it is started.
 */
abstract class BaseFragment<VB : ViewBinding, S : ViewState, Ev : ViewEvent, Ef : ViewEffect>(
    val name: String,
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {

    abstract val viewModel: UdfViewModel<S, Ev, Ef>

    private var viewBinding: VB? = null

    /** Set from onCreateView to onDestroyView. */
    val binding: VB get() = viewBinding!!

    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * Stops a second injection when the same fragment instance is attached again.
     */
    private var injected = false

    abstract fun updateBinding()

    abstract fun setupListeners()

    abstract fun renderState(state: S)

    abstract fun onEffect(effect: Ef)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as BritetroWarningInjector).injectBritetroWarning(this as BritetroWarningFragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * The binding is stored before its root is returned, so binding can be read from onViewCreated
     * on. attach is false because the fragment manager adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateBinding()
        setupListeners()
        viewLifecycleOwner.lifecycleScope.launch {
            // The state collector runs in a child coroutine, so effects are collected alongside
            // it. Both stop when the view drops below STARTED and are launched again when it
            // returns to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect { renderState(it) } }
                viewModel.effectFlow.collect { onEffect(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so reading binding once the view is gone throws a
        // NullPointerException, and the old view tree is not kept alive.
        viewBinding = null
    }
}
