package addparticipant.contacts.ui

import androidx.viewbinding.ViewBinding
import app.udf.UdfViewModel
import app.udf.ViewEffect
import app.udf.ViewEvent
import app.udf.ViewState

/**
 * Base of the add-participant flow's contacts page: the page's layout, Hilt context and injection
 * from [BaseBindingFragment], and the page's parts bindViews, render, handleEffect and
 * releaseResources (its state type first, then its events, then its effects).
 */
abstract class ContactsPageFragment<S : ViewState, E : ViewEvent, F : ViewEffect> :
    BaseBindingFragment<ViewBinding, S, F, E, UdfViewModel<S, E, F>>() {

    abstract fun render(state: S)

    final override fun renderUI(state: S) = render(state)
}
