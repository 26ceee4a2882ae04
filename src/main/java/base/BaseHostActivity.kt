package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.udf.UdfViewModel
import app.udf.ViewEffect
import app.udf.ViewEvent
import app.udf.ViewState
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.ui.screens.core.host.presentation.HostActivity

/**
 * Base of the host activity: injects it from its activity component once a context is available,
 * hands out its view models through the Hilt view model factory, and drives it like the app's other
 * UDF screens: setupViews and onCreateBinding once, then every state to onState and every effect to
 * onEffect while the activity is started.
 */
abstract class BaseHostActivity<State : ViewState, Event : ViewEvent, Action : ViewEffect> :
    AppCompatActivity(), GeneratedComponentManager<Any> {

    abstract val viewModel: UdfViewModel<State, Event, Action>

    abstract fun setupViews()

    abstract fun onCreateBinding()

    abstract fun onState(state: State)

    abstract fun onEffect(effect: Action)

    private val componentManager by lazy { ActivityComponentManager(this) }

    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as HostActivityInjector).injectHostActivity(this as HostActivity)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        onCreateBinding()

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The current state is shown (the navigation graph set) before any effect navigates.
                launch(start = CoroutineStart.UNDISPATCHED) { viewModel.state.collect { onState(it) } }
                viewModel.effectFlow.collect { onEffect(it) }
            }
        }
    }
}
