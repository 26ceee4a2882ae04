/*
 * Routes the parent view model's effect flow into this fragment, opening the group detail screen
 * or handling an error. Collection is tied to the view lifecycle and runs only while the view is
 * at least RESUMED.
 */
package app.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.chat.showSnackbar
import app.groups.GroupInputEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.navigation.NavDirections as Destination
import app.newchat.state.NewChatEvent
import uk.co.prilano.horizon.ui.screens.newchat.name.presentation.NameFragment

// Reacts to effects of the parent new-chat view model while the view is resumed.
internal fun NameFragment.observeParentEffects() {
    lifecycleScope.launch {
        // repeatOnLifecycle starts a fresh collection each time the view reaches RESUMED and
        // cancels it when the view falls below that state.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            parentViewModel.effectFlow.onEach { effect ->
                when (effect) {
                    is NewChatEvent.OpenGroupDetailScreen -> {
                        navigator.navigate(this@observeParentEffects, Destination.GroupDetail(effect.group))
                    }
                    is NewChatEvent.HandleError -> {
                        // The screen's own view model receives Retry before the error snackbar
                        // appears.
                        viewModel.onEvent(GroupInputEvent.Retry)
                        showSnackbar(getString(effect.message), 0, false)
                    }
                }
            }.launchIn(this)
        }
    }
}
