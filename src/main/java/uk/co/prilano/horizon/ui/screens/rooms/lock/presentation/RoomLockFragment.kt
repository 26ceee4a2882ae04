/*
 * Shows a room-lock transfer status as a bottom-sheet dialog. The base class passes each state to
 * renderUI and each one-shot effect to handleEffect. The view model is built for the room given in
 * the navigation arguments. When the view model reports the idle effect, the sheet dismisses
 * itself and the dismissal is logged.
 */
package uk.co.prilano.horizon.ui.screens.rooms.lock.presentation

import android.content.DialogInterface
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import lock.viewmodel.RoomLockViewModel
import lock.viewmodel.RoomLockViewModelFactory
import app.rooms.lock.HiltRoomLockFragment
import app.rooms.lock.RoomLockFragmentArgs
import app.transfer.state.State as TransferConfirmationState
import app.transfer.state.TransferStateBase
import app.transfer.state.TransferState
import timber.log.Timber
import ui.BottomSheetShowListener
import uk.co.prilano.horizon.ui.screens.rooms.databinding.FragmentRoomLockBinding

@AndroidEntryPoint
class RoomLockFragment : HiltRoomLockFragment<FragmentRoomLockBinding, TransferConfirmationState, TransferState, TransferStateBase, RoomLockViewModel>(
    "RoomLockScreen",
    FragmentRoomLockBinding::inflate
) {

    @Inject
    lateinit var assistedFactory: RoomLockViewModel.RoomLockViewModelCreator

    private val args: RoomLockFragmentArgs by navArgs()

    /**
     * viewModels is lazy, so this factory lambda runs only when the view model is first created,
     * and it reads assistedFactory and args.room at that point. That first access must come after
     * injection has set assistedFactory.
     */
    override val viewModel: RoomLockViewModel by viewModels {
        RoomLockViewModelFactory(assistedFactory, args.room)
    }

    override fun handleEffect(effect: TransferState) {
        // Only the idle effect is handled, and any other TransferState is ignored.
        when (effect) {
            is TransferState.IdleTransferState -> dismiss()
        }
    }

    override fun setupViews() {
        with(binding) {
            dialog?.let { it.setOnShowListener(BottomSheetShowListener(it, 3)) }
        }
    }

    override fun renderUI(state: TransferConfirmationState) {
        with(binding) {
            val context = requireContext()
            textTitle.text = context.getString(state.textHeader)
            // When an extra string resource is given, the body resource acts as a format template
            // and the resolved extra string is inserted into it. Otherwise the body is shown as
            // is.
            if (state.textBodyExtra != null) {
                textBody.text = context.getString(state.textBody)
                    .format(context.getString(state.textBodyExtra))
            } else {
                textBody.text = context.getString(state.textBody)
            }
            // isInvisible hides the view without collapsing it, so the spinner and icon keep their
            // space between states.
            progressBar.isInvisible = !state.showLoading
            imageState.isInvisible = !state.showIcon
            // The icon and tint are set even while the icon is hidden, so state.icon and
            // state.iconColor must be valid resource ids in every state.
            imageState.setImageDrawable(ContextCompat.getDrawable(context, state.icon))
            imageState.setColorFilter(ContextCompat.getColor(context, state.iconColor))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Timber.tag("RoomLockScreen").i("Room lock screen closing")
    }

    override fun releaseResources() {}

    companion object
}
