package uk.co.prilano.horizon.ui.screens.call.databinding

/**
 * The binding of fragment_outgoing_call, the ongoing call screen: kept as app.ui.call.OngoingCallBinding.
 */
typealias FragmentOutgoingCallBinding = app.ui.call.OngoingCallBinding
