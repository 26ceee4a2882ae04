/*
 * Connects the debug screen to Hilt by hand. The fragment component is made lazily on first use,
 * the fragment injects itself on its first attach, and view models are created through Hilt's
 * fragment factory. BaseUdfFragment's state and effect callbacks are passed on to the abstract
 * render and onEffect, which take the wider ViewState and ViewEffect types.
 */
package app.debug

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import app.udf.BaseUdfFragment
import app.udf.ViewEffect
import app.udf.ViewState
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import uk.co.prilano.horizon.ui.screens.core.databinding.FragmentDebugBinding
import uk.co.prilano.horizon.ui.screens.core.debug.DebugFragment
import uk.co.prilano.horizon.ui.screens.core.debug.DebugViewModel

/**
 * Base of the debug screen: its fields are injected by the fragment's component when it attaches,
 * view models come from Hilt's factory, and states and effects reach [render] and [onEffect].
 */
abstract class HiltDebugFragmentBase(name: String, @LayoutRes layout: Int) :
    BaseUdfFragment<FragmentDebugBinding, DebugState, DebugEffect, DebugEvent, DebugViewModel>(name, layout),
    GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    abstract fun render(viewState: ViewState)

    abstract fun onEffect(effect: ViewEffect)

    final override fun renderUI(state: DebugState) = render(state)

    final override fun handleEffect(effect: DebugEffect) = onEffect(effect)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The flag stops a second attach of the same instance from injecting again. The cast to
        // DebugFragment throws ClassCastException for any other subclass.
        if (!injected) {
            injected = true
            (generatedComponent() as DebugFragmentInjector).inject(this as DebugFragment)
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
