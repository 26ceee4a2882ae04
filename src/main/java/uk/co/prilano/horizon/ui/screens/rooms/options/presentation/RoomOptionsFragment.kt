/*
 * Shows a room's options: the lock state, the guest link, the room ID and the dial-in number, and
 * turns share effects into a share sheet or a snackbar. render redraws the views from each
 * ShareUiState, and handleEffect acts on one-off ShareEffect values. The room comes from the
 * navigation arguments and is passed into this screen's view model through an assisted factory.
 * Lock clicks go to a view model shared across the room_flow graph, which is also asked to re-read
 * room codes on every start.
 */
package uk.co.prilano.horizon.ui.screens.rooms.options.presentation

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.navArgs
import chat.showBottomSheetSnackbar
import databinding.FragmentRoomOptionsBinding
import app.keypad.KeypadLongClickListener
import app.lock.LockEvent
import app.roomoptions.RoomOptionsViewModel
import app.roomoptions.RoomOptionsViewModelFactory
import screen.RoomOptionsFragmentArgs
import screen.ScreenFragment
import app.share.ScreenEffect
import app.share.ShareEffect
import app.share.ShareUiState
import timber.log.Timber
import ui.BottomSheetShowListener
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.rooms.shared.RoomSharedViewModel
import javax.inject.Inject

class RoomOptionsFragment : ScreenFragment<FragmentRoomOptionsBinding, ShareUiState, ShareEffect, RoomOptionsViewModel>(
    TAG,
    FragmentRoomOptionsBinding::inflate
) {
    override fun bindListeners() {
        with(binding) {
            buttonShareLink.setOnClickListener { viewModel.onEvent(ScreenEffect.Empty) }
            buttonGenerate.setOnClickListener { viewModel.onEvent(ScreenEffect.Closed) }
            // The room taken from this screen's current state goes to the shared view model. The
            // icon and label change in render once state.room.isLocked changes.
            buttonLock.setOnClickListener {
                sharedViewModel.onEvent(
                    LockEvent.LockButtonClicked(
                        viewModel.state.value.room,
                    )
                )
            }

            // dialog is null when the fragment is not shown as a dialog, and then no show listener
            // is set.
            dialog?.let {
                it.setOnShowListener(
                    BottomSheetShowListener(
                        it, 4
                    )
                )
            }
        }
    }

    override fun render(state: ShareUiState) = with(binding) {
        val context = requireContext()

        // The button offers the opposite action, so a locked room shows the unlock icon and text.
        if (state.room.isLocked) {
            buttonLock.icon = ContextCompat.getDrawable(context, R.drawable.ic_room_unlocked)
            buttonLock.text = context.getString(R.string.unlock_room)
        } else {
            buttonLock.icon = ContextCompat.getDrawable(context, R.drawable.ic_lock)
            buttonLock.text = context.getString(R.string.lock_room)
        }

        // While loadingShareLink is true, the spinner covers the link text and both link buttons
        // are disabled. INVISIBLE keeps the views' space, so the layout does not shift between the
        // two states.
        if (state.loadingShareLink) {
            progressCircular.visibility = View.VISIBLE
            textGuestLinkBody.visibility = View.INVISIBLE
            buttonShareLink.isEnabled = false; buttonGenerate.isEnabled = false
        } else {
            progressCircular.visibility = View.INVISIBLE
            textGuestLinkBody.visibility = View.VISIBLE
            buttonShareLink.isEnabled = true; buttonGenerate.isEnabled = true
        }

        // A null link leaves the earlier text and long-click listener as they were. A new link
        // replaces both, and the listener receives the whole state.
        state.shareableLink?.let { shareLink ->
            with(textGuestLinkBody) {
                text = shareLink
                setOnLongClickListener(KeypadLongClickListener(context, state))
            }
        }

        textRoomIdBody.text = state.room.confId
        // The room ID is put into the format string as the spoken label, so screen readers hear
        // more than the bare digits.
        textRoomIdBody.contentDescription = String.format(context.getString(R.string.cont_desc_room_id), state.room.confId)

        textDialInBody.text = state.room.confNumber
        textDialInBody.contentDescription = String.format(context.getString(R.string.cont_desc_room_dial_in_number), state.room.confNumber)
    }

    override fun handleEffect(effect: ShareEffect) {
        when (effect) {
            is ShareEffect.OpenShareableLink -> effect.apply {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    // The share_message format must accept four arguments in this order: name,
                    // link, dial-in number and room ID.
                    val messageFormat = this@RoomOptionsFragment.getString(R.string.share_message)

                    val shareLink: String = String.format(
                        messageFormat,
                        name,
                        shareableLink,
                        confNumber,
                        confId
                    )
                    putExtra(Intent.EXTRA_TEXT, shareLink)
                }
                // If no installed app handles ACTION_SEND, the exception is logged and a generic
                // error snackbar is shown instead.
                try {
                    startActivity(shareIntent)
                } catch (anfe: ActivityNotFoundException) {
                    Timber.tag(TAG).e(anfe)
                    val message = getString(R.string.error_generic)
                    showBottomSheetSnackbar(this@RoomOptionsFragment, message)
                }
            }

            is ShareEffect.ShowMessage -> {
                showBottomSheetSnackbar(this@RoomOptionsFragment, getString(effect.messageResId))
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        Timber.tag(TAG).i("Room options screen closing")
    }

    override fun onReset() {
        // Nothing to reset on this screen.
    }

    override fun onStart() {
        super.onStart()
        // Posting to the view queue runs readRoomCodes after the work already queued. Each onStart
        // triggers one read.
        view?.post { sharedViewModel.readRoomCodes() }
    }

    private val args: RoomOptionsFragmentArgs by navArgs()

    /**
     * The view model is created on first access, after injection has set assistedFactory and the
     * navigation arguments are available.
     */
    override val viewModel: RoomOptionsViewModel by viewModels {
        RoomOptionsViewModelFactory(assistedFactory, args.room)
    }

    // Shared with the other screens of the room navigation graph
    private val sharedViewModel: RoomSharedViewModel by hiltNavGraphViewModels(R.id.room_flow)

    @Inject
    lateinit var assistedFactory: RoomOptionsViewModel.Factory

    companion object {
        private const val TAG = "RoomOptionsScreen"
    }
}
