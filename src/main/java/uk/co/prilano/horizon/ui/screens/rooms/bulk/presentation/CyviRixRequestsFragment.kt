/*
 * Shows a room's pending requests in a dialog and lets the user accept or reject them all at once.
 * The view model is built through an assisted factory with the room taken from the navigation
 * arguments. The Accept and Reject clicks become events. Each state shows the request count and
 * swaps the buttons for a progress bar while loading. A Dismiss effect closes the dialog.
 */
package uk.co.prilano.horizon.ui.screens.rooms.bulk.presentation

import android.content.DialogInterface
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import bottomsheet.BottomSheetShowListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber
import roomactions.CyviRixRequestEffect
import roomactions.CyviRixRequestEvent
import roomactions.CyviRixRequestState
import cyvirix.CyviRixRequestsBaseFragment
import cyvirix.CyviRixRequestsFragmentArgs
import rooms.bulk.CyviRixRequestsViewModel as CyviRixRequestViewModel
import rooms.bulk.CyviRixRequestViewModelFactory
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.rooms.databinding.FragmentCyviRixBinding

/**
 * The `CyviRixRequestsFragment` shows the pending requests for a room and lets the user
 * accept or reject them all at once.
 *
 * @property assistedFactory A factory for the [CyviRixRequestViewModel].
 */
@AndroidEntryPoint
class CyviRixRequestsFragment :
    CyviRixRequestsBaseFragment<CyviRixRequestState, CyviRixRequestEffect, CyviRixRequestEvent, FragmentCyviRixBinding>(
        "CyviRixRequestScreen", FragmentCyviRixBinding::inflate
    ) {

    /**
     * The arguments are read lazily, only when the view model is first created below.
     */
    private val argsLazy = navArgs<CyviRixRequestsFragmentArgs>()

    /**
     * An alias for the binding that the base fragment provides.
     */
    private val viewBinding get() = binding

    @Inject
    lateinit var assistedFactory: CyviRixRequestViewModel.Factory

    /**
     * Provides a ViewModel for the Room Bulk Requests screen.
     */
    override val viewModel: CyviRixRequestViewModel by viewModels {
        // This runs on the first access to viewModel, so the navigation arguments must carry a
        // room by then.
        CyviRixRequestViewModelFactory(assistedFactory, argsLazy.value.room)
    }

    override fun handleEffect(effect: CyviRixRequestEffect) = when (effect) {
        is CyviRixRequestEffect.Dismiss -> dismiss()
    }

    override fun setupViews() {
        with(viewBinding) {
            /*
             * Event handlers
             */

            containerAccept.setOnClickListener { viewModel.onEvent(CyviRixRequestEvent.Accept) }

            containerReject.setOnClickListener { viewModel.onEvent(CyviRixRequestEvent.Reject) }
            /*
             * Configure the dialog once it is shown
             */
            dialog?.let { it.setOnShowListener(BottomSheetShowListener(it)) }
        }
    }

    override fun releaseResources() {
    }

    override fun render(state: CyviRixRequestState) {
        with(viewBinding) {
            val context = requireContext()
            // state.total fills the format placeholder in the localized string.
            textBody.text = context.getString(R.string.people_are_asking).format(state.total)

            /*
             * Flip to progress bar
             */
            progressBar.isInvisible = !state.loading
            // isInvisible keeps each view's layout space, so the sheet keeps its height. For
            // example, when loading is true only the progress bar shows, and the six controls
            // return when loading is false.
            containerAccept.isInvisible = state.loading
            containerReject.isInvisible = state.loading
            textAccept.isInvisible = state.loading
            textReject.isInvisible = state.loading
            buttonAccept.isInvisible = state.loading
            buttonReject.isInvisible = state.loading
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Timber.tag applies only to the next log call, so these two lines must stay together and
        // in this order.
        Timber.tag("CyviRixRequestScreen")
        Timber.d("Bulk request screen closing")
    }
}
