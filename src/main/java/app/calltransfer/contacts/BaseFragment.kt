/*
 * Gives the transfer flow's pages a shared lifecycle. Hilt injection comes through the component
 * manager and the wrapped view-model factory. setupViews runs once the view exists, and while the
 * view is resumed the view model's state goes to render and its effects go to handleEffect.
 * clearViews runs before the view is torn down.
 */
package app.calltransfer.contacts

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.udf.UdfViewModel
import app.udf.ViewEffect
import app.udf.ViewState
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.R

/**
 * Base of the transfer flow's pages (pages of the flow's host): the page's [layout] (the contacts
 * page's unless given), view models from the app's factory, and the page's parts setupViews, render,
 * handleEffect and clearViews while its view lives.
 */
abstract class BaseFragment<S : ViewState, E : ViewEffect>(@LayoutRes layout: Int = R.layout.fragment_call_transfer_contacts) :
    Fragment(layout), GeneratedComponentManager<Any> {

    /**
     * Subclasses supply it, and only its state and effectFlow are read here; the out projections
     * let a view model of any subtype of S and E fit.
     */
    abstract val viewModel: UdfViewModel<out S, *, out E>

    /**
     * Lazy, so the manager is built on first use rather than during construction.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the default factory with Hilt's, so view models obtained through this fragment get
     * their injected dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    protected abstract fun setupViews()

    protected abstract fun render(state: S)

    protected abstract fun handleEffect(effect: E)

    protected abstract fun clearViews()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before any collection starts, so the first render finds them ready.
        setupViews()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection follows the view's lifecycle, not the fragment's. Both collectors are
            // cancelled when the view drops below RESUMED and relaunched on the next resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Both collectors launch in the same repeat scope, so they stop and restart
                // together.
                viewModel.state.onEach { render(it) }.launchIn(this)
                viewModel.effectFlow.onEach { handleEffect(it) }.launchIn(this)
            }
        }
    }

    override fun onDestroyView() {
        // Runs before super, while the view still exists, so subclasses can release their view
        // references.
        clearViews()
        super.onDestroyView()
    }
}
