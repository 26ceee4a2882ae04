/*
 * Holds screen state, one-off effects and incoming events for a BaseUdfFragment. State lives in a
 * private MutableStateFlow exposed read-only, and effects go through a rendezvous Channel. Events
 * go from onEvent into a SharedFlow that a collector started in init hands to handleEvent.
 */
package app.udf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class UdfViewModel<State: ViewState, Event: ViewEvent, Effect: ViewEffect>(
        val viewModelName: String,
        initialState: State
): ViewModel() {
    private val mutableState = MutableStateFlow(initialState)

    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * Default capacity is rendezvous: each send waits until a collector takes the effect.
     */
    val effectChannel = Channel<Effect>()

    /**
     * receiveAsFlow hands each effect to only one collector, unlike a broadcast flow.
     */
    val effectFlow: Flow<Effect> = effectChannel.receiveAsFlow()

    /**
     * No replay or buffer, so an emit before the init collector subscribes is dropped.
     */
    private val eventFlow = MutableSharedFlow<Event>()

    val currentState: State get() = mutableState.value

    /**
     * Renamed on the JVM because the state property already compiles to a getState getter.
     */
    @JvmName("getStateValue")
    fun getState(): State = mutableState.value

    val stateNow: State get() = mutableState.value

    val stateFlow: StateFlow<State> get() = state

    fun state(): State = mutableState.value

    /**
     * View logic goes here: onClick, onScroll, onItemClick handling, custom input handling, etc.
     */
    open fun handleEvent(event: Event) {}

    init {
        viewModelScope.launch {
            eventFlow.collect { event ->
                handleEvent(event)
            }
        }
    }

    fun updateState(reduce: State.() -> State) {
        // update reruns the block if another thread changed the value before it could be set.
        mutableState.update { reduce(state.value) }
    }

    fun setState(reduce: State.() -> State) = updateState(reduce)

    fun playEffect(builder: () -> Effect) {
        // The builder runs at once on the caller's thread; only send is deferred, so callers never
        // suspend.
        val effect = builder()
        viewModelScope.launch {
            effectChannel.send(effect)
        }
    }

    fun sendEffect(builder: () -> Effect) = playEffect(builder)

    fun setEvent(event: Event) = onEvent(event)

    fun sendEvent(event: Event) = onEvent(event)

    /**
     * Pass subsequent [Event]s here from reducers, actuators, implicit or any external sources.
     */
    open fun onEvent(event: Event) {
        // handleEvent runs later in viewModelScope, not within this call.
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }

}
