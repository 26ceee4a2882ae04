package uk.co.prilano.horizon.ui.screens.transfer.confirmation.data

import kotlinx.coroutines.flow.StateFlow
import transfer.ConfirmationState

// The view model reads the current state's calls straight off its state flow.
internal val StateFlow<ConfirmationState>.firstCall get() = value.firstCall
internal val StateFlow<ConfirmationState>.secondCall get() = value.secondCall
