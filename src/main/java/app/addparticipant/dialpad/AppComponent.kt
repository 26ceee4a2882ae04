package app.addparticipant.dialpad

import app.udf.UdfViewModel
import app.udf.ViewEffect
import app.udf.ViewState
import uk.co.prilano.horizon.R

/**
 * Base of the add-participant flow's dial-pad page (the name the page extends): the flow pages'
 * base on the dial pad layout, as the transfer flow's dial-pad page has it, with this page's names
 * for the view model ([dialpadViewModel]) and for releasing the views ([tearDownViews]).
 */
abstract class AppComponent : app.calltransfer.contacts.BaseFragment<ViewState, ViewEffect>(R.layout.fragment_dial) {

    abstract val dialpadViewModel: UdfViewModel<out ViewState, *, out ViewEffect>

    override val viewModel: UdfViewModel<out ViewState, *, out ViewEffect>
        get() = dialpadViewModel

    protected abstract fun tearDownViews()

    override fun clearViews() = tearDownViews()
}
