package ringtone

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
 * Base of a screen whose view model takes any view event: [setupViews] binds the views, [render]
 * draws each state. The fragment's component gives Hilt's view model factory.
 */
abstract class BaseFragment<S : ViewState, E : ViewEffect, V : ViewEvent>(name: String, @LayoutRes layout: Int) :
    BaseUdfFragment<ViewBinding, S, E, ViewEvent, UdfViewModel<S, ViewEvent, E>>(name, layout),
    GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }

    abstract fun setupViews()

    abstract fun render(state: S)

    final override fun bindViews() = setupViews()

    final override fun renderUI(state: S) = render(state)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
