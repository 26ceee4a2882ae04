/*
 * Base of bottom sheets whose subclasses supply a view binding factory and a UdfViewModel. It
 * wires the sheet into its fragment's Hilt component for view models and inflated views. While the
 * view lives, it holds the binding, runs setupViews once, and feeds state to renderUI and effects
 * to handleEffect during RESUMED. releaseResources runs as the view is destroyed.
 */
package app.ui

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
import app.udf.ViewState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Base of the bottom sheets that hand over their view model through [getViewModel] and build
 * their binding with [inflater] (the add-participant confirmation): view models and inflated views
 * from the fragment's Hilt component, the binding while the view lives, and the sheet's parts
 * setupViews, renderUI, handleEffect and releaseResources, state and effects being collected while
 * the sheet is resumed.
 */
abstract class HiltFragmentBase<VB : ViewBinding, S : ViewState, VM : UdfViewModel<S, *, *>>(
    protected val name: String,
    private val inflater: (LayoutInflater) -> VB,
) : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {

    /**
     * Set only between onCreateView and onDestroyView, and null at other times.
     */
    private var currentBinding: VB? = null

    /**
     * Reading it before onCreateView or after onDestroyView throws a NullPointerException.
     */
    protected val binding: VB get() = currentBinding!!

    abstract fun getViewModel(): VM

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Hilt's factory wraps the default one, so view models with injected constructors can be
     * created for this sheet.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater carries the Hilt context wrapper, so views inflated through it can
        // reach the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // this.inflater is the constructor's binding factory, not the parameter; the parameter is
        // passed into it.
        currentBinding = this.inflater(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before collection starts, so the first renderUI call finds the views already set
        // up.
        setupViews()
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled together when the sheet drops below RESUMED and are
            // relaunched when it resumes.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                getViewModel().state.onEach { renderUI(it) }.launchIn(this)
                getViewModel().effectFlow.onEach { handleEffect(it) }.launchIn(this)
            }
        }
    }

    override fun onDestroyView() {
        // Runs while the binding is still set, so implementations can still reach their views.
        releaseResources()
        currentBinding = null
        super.onDestroyView()
    }

    protected abstract fun setupViews()

    protected abstract fun renderUI(state: S)

    abstract fun handleEffect(effect: ViewEffect)

    protected abstract fun releaseResources()
}
