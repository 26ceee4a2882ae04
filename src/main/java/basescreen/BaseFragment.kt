package basescreen

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.udf.BaseUdfFragment
import app.udf.UdfViewModel
import app.udf.ViewEffect
import app.udf.ViewEvent
import app.udf.ViewState
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of a screen named by its view model first: [setupViews] binds the views, [render] draws each
 * state, [clearViews] lets go of what the views held. The fragment's component gives Hilt's view
 * model factory.
 */
abstract class BaseFragment<VM : UdfViewModel<S, V, E>, VB : ViewBinding, S : ViewState, E : ViewEffect, V : ViewEvent>(
    name: String,
    @LayoutRes layout: Int,
) : BaseUdfFragment<VB, S, E, V, VM>(name, layout), GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }

    abstract fun setupViews()

    abstract fun render(state: S)

    abstract fun clearViews()

    final override fun bindViews() = setupViews()

    final override fun renderUI(state: S) = render(state)

    final override fun releaseResources() = clearViews()

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
