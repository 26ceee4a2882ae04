package call.transfer.dialpad

import app.udf.ViewEffect
import app.udf.ViewState
import uk.co.prilano.horizon.R

/** Base of the transfer flow's dial-pad page: the flow's page base on the dial pad layout. */
abstract class BaseFragment : app.calltransfer.contacts.BaseFragment<ViewState, ViewEffect>(R.layout.fragment_dial)
