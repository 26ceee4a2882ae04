/*
 * Hosts the room chat view and turns its callbacks into RoomUiEvents on a view model shared with
 * the parent fragment. onViewCreated hands the chat view one small handler per callback, starts
 * view-state observation in a coroutine and forwards keyboard open and close changes to the chat
 * view. The handlers keep a reference to this fragment and read viewModel and binding only when
 * they fire, which is why both members are internal.
 */
package app.rooms.chat

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.roomdetail.RoomDetailViewModel
import app.util.CoroutineUtils
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.rooms.databinding.FragmentRoomChatBinding

class RoomChatFragment: ComponentBuilder() {

    /**
     * binding is read through this delegate, which receives the generated
     * FragmentRoomChatBinding::bind as its factory.
     */
    private val bindingDelegate = CoroutineUtils.viewBinding(
        fragment = this,
        bind = FragmentRoomChatBinding::bind,
        extract = { binding }
    )

    // Shared with the parent fragment, which also provides the factory
    internal val viewModel: RoomDetailViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * requireParentFragment throws if this fragment is not nested in another fragment; the lookup
     * happens lazily, on first access to viewModel.
     */
    internal val binding: FragmentRoomChatBinding by bindingDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {

            // Mapping as wired here: typing start sends Submit, attachment clicks send Resume and
            // clear the input, onTextEntered sends PhoneNumberSelected, onTextChanged sends
            // HyperLinkSelected and submitted messages send MessageEntered.
            viewChat.setupChat(
                lifecycleOwner = viewLifecycleOwner,
                permissionRequester = requireActivity(),
                onTypingStarted = OnTypingStarted(this@RoomChatFragment),
                onMessageSubmitted = OnMessageSubmitted(this@RoomChatFragment),
                onAttachmentClicked = OnAttachmentClicked(this@RoomChatFragment),
                visibilityChangeHandler = VisibilityChangeHandler,
                onTextEntered = TextChangeForwarder(OnTextEntered(this@RoomChatFragment)),
                onTextChanged = TextSubmitForwarder(OnTextChanged(this@RoomChatFragment)),
                enabled = true,
                input2 = R.string.message_the_room,
            )
        }

        // The coroutine runs in the fragment's own lifecycleScope rather than
        // viewLifecycleOwner's, so it is cancelled when the fragment is destroyed, not when its
        // view is.
        lifecycleScope.launch {
            this@RoomChatFragment.ObserveViewStateCoroutine()
        }

        // The listener is registered with viewLifecycleOwner, and it reads binding again on every
        // change instead of capturing it once.
        KeyboardVisibilityEvent.setEventListener(
            activity = requireActivity(),
            lifecycleOwner = viewLifecycleOwner,
            listener = object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    binding.viewChat.onKeyboardVisibilityChanged(isOpen)
                }
            },
        )
    }
}
