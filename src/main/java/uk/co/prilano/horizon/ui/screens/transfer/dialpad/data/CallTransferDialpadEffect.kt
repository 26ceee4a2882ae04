package uk.co.prilano.horizon.ui.screens.transfer.dialpad.data

/**
 * The transfer dial pad's effects are the dialer screen's actions.
 */
typealias CallTransferDialpadEffect = dialer.screen.ScreenAction
