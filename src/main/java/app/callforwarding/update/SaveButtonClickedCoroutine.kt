package app.callforwarding.update

import app.callforward.CallForwardEffect
import uk.co.prilano.horizon.ui.screens.callforwarding.data.CallForwardingViewModel

// Saves every forwarding kind in turn; shows a message if any save failed, then closes the screen.
internal suspend fun CallForwardingViewModel.handleSaveButtonClicked() {
    // Each result is stored before the check, so all four saves run even when an earlier one
    // fails.
    val saveAlwaysForwarding = saveAlwaysForwardingIfChanged()
    val saveBusyForwarding = saveBusyForwardingIfChanged()
    val saveNoAnswerForwarding = saveNoAnswerForwardingIfChanged()
    val saveNotReachableForwarding = saveNotReachableForwardingIfChanged()

    if (!saveAlwaysForwarding || !saveBusyForwarding || !saveNoAnswerForwarding || !saveNotReachableForwarding) {
        playEffect { CallForwardEffect.ShowMessageEffect() }
    }

    // The screen closes whether or not any save failed. One message covers any number of failures.
    playEffect { CallForwardEffect.CloseScreenEffect }
}
