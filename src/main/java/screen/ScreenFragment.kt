package screen

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.udf.UdfBottomSheetFragment
import app.udf.UdfViewModel
import app.udf.ViewEffect
import app.udf.ViewEvent
import app.udf.ViewState
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * A bottom sheet screen over a [UdfViewModel] that takes any [ViewEvent]: its listeners are bound
 * once the view exists, each state is rendered and [onReset] runs when it is destroyed. Its
 * injected fields are set by the fragment component when it attaches.
 */
abstract class ScreenFragment<VB : ViewBinding, S : ViewState, E : ViewEffect, VM : UdfViewModel<S, ViewEvent, E>>(
    name: String,
    bindingInflater: (LayoutInflater) -> VB
) : UdfBottomSheetFragment<VB, S, E, ViewEvent, VM>(name, bindingInflater) {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as ScreenFragmentInjector).inject(this)
    }

    abstract fun bindListeners()

    abstract fun render(state: S)

    abstract fun onReset()

    final override fun setupViews() = bindListeners()

    final override fun renderUI(state: S) = render(state)

    final override fun releaseResources() = onReset()
}

/** The fragment component sets the injected fields of a [ScreenFragment]. */
interface ScreenFragmentInjector {
    fun inject(fragment: ScreenFragment<*, *, *, *>)
}
