package newchat.add

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.contacts.picker.ContactPickerAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uk.co.prilano.horizon.ui.screens.newchat.add.presentation.AddFragment
import kotlinx.coroutines.CoroutineScope

// While resumed, forwards each parent state's contacts to this screen's view model.
suspend fun AddFragment.observeParentViewState() {
    // Collection is cancelled below RESUMED and restarts on each resume.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // launchIn(this) ties the collection to the lifecycle-bound scope.
        parentViewModel.state
            .onEach { viewModel.onEvent(ContactPickerAction.ContactsUpdated(it.contacts)) }
            .launchIn(this)
    }
}

/**
 * The screen's collector of the flow's shared state, as a coroutine block to launch.
 */
object ObserveParentViewState {
    operator fun invoke(fragment: AddFragment): suspend CoroutineScope.() -> Unit =
        { fragment.observeParentViewState() }
}
