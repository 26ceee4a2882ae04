/*
 * Turns a system back press into ChatEvent.DismissEvent sent to the fragment's view model. Because
 * it is created enabled, it takes every back press from registration until it is disabled.
 */
package app.groupdetail

import androidx.activity.OnBackPressedCallback
import evnevio.contract.ChatEvent
import uk.co.prilano.horizon.ui.screens.groupdetail.presentation.GroupDetailFragment

class BackPressCallback(val fragment: GroupDetailFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.viewModel.onEvent(ChatEvent.DismissEvent)
    }
}
