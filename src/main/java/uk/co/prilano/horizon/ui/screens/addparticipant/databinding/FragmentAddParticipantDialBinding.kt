package uk.co.prilano.horizon.ui.screens.addparticipant.databinding

/** The add-participant flow's dial-pad page binds the dial pad tab's layout (fragment_dial) and its views. */
typealias FragmentAddParticipantDialBinding = uk.co.prilano.horizon.ui.screens.dial.databinding.FragmentDialBinding
