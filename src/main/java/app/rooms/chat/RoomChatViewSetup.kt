package app.rooms.chat

import android.app.Activity
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import uk.co.prilano.horizon.ui.lib.views.ChatView

/**
 * The room chat's set-up of the chat view, in the room's terms: typing, submitting and the send
 * (attachment) button map onto the view's callbacks in their order.
 */
internal fun ChatView.setupChat(
    lifecycleOwner: LifecycleOwner,
    permissionRequester: Activity,
    onTypingStarted: () -> Unit,
    onMessageSubmitted: (String) -> Unit,
    onAttachmentClicked: () -> Unit,
    visibilityChangeHandler: (Boolean) -> Unit,
    onTextEntered: (String) -> Unit,
    onTextChanged: (String) -> Unit,
    enabled: Boolean,
    @StringRes input2: Int,
) = setupChat(
    lifecycleOwner, permissionRequester, onTypingStarted, onMessageSubmitted, onAttachmentClicked,
    visibilityChangeHandler, onTextEntered, onTextChanged, enabled, input2
)

/** The keyboard opening or closing shows or hides the chat's header. */
internal fun ChatView.onKeyboardVisibilityChanged(isOpen: Boolean) = setHeaderVisibility(isOpen)
