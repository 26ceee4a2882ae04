package databinding

/** The transfer flow's dial-pad page binds the dial pad tab's layout (fragment_dial) and its views. */
typealias CallTransferDialBinding = uk.co.prilano.horizon.ui.screens.dial.databinding.FragmentDialBinding
