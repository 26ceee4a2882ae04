package uk.co.prilano.horizon.ui.screens.transfer.shared.presentation

import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.call.ui2.CallAction
import app.call.ui2.CallScreenEffect
import app.call.ui2.State
import app.navigation.NavDirections
import app.navigation.Navigator
import app.pager.CallTransferFragmentBase
import app.udf.viewBinding
import javax.inject.Inject
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.transfer.databinding.FragmentCallTransferBinding
import uk.co.prilano.horizon.ui.screens.transfer.shared.data.CallTransferViewModel

/**
 * Host of the call transfer flow (`call_transfer_flow`): tabs for its pages (the active calls, the
 * contacts and recents, the dial pad) over the page shown, and the flow's navigation (start call,
 * transfer confirmation, closing). The pages share the flow's [CallTransferViewModel] with it.
 */
class CallTransferFragment :
    CallTransferFragmentBase<FragmentCallTransferBinding, State, CallScreenEffect, CallAction, CallTransferViewModel>(
        "CallTransferScreen",
        R.layout.fragment_call_transfer
    ) {

    @Inject
    lateinit var navigator: Navigator

    override val viewModel: CallTransferViewModel by hiltNavGraphViewModels(R.id.call_transfer_flow)

    private val viewBinding by viewBinding(FragmentCallTransferBinding::bind)

    override fun setupViews() {
        with(viewBinding) {
            buttonTabActive.setOnClickListener { viewModel.onEvent(CallAction.ScreenSelected(CallTransferViewModel.ACTIVE_SCREEN)) }
            buttonTabContacts.setOnClickListener { viewModel.onEvent(CallAction.ScreenSelected(CallTransferViewModel.CONTACTS_SCREEN)) }
            buttonTabDialpad.setOnClickListener { viewModel.onEvent(CallAction.ScreenSelected(CallTransferViewModel.DIALPAD_SCREEN)) }
        }
    }

    override fun renderUI(state: State) {
        showFlowPage(viewBinding, state.activeBackgroundColor, state.contactsBackgroundColor, state.dialpadBackgroundColor, PAGES[state.selectedScreen])
    }

    override fun handleEffects(effect: CallScreenEffect) {
        when (effect) {
            is CallScreenEffect.OpenStartCallScreen ->
                navigator.navigate(this, NavDirections.StartCall(effect.contact, effect.call1))
            is CallScreenEffect.OpenTransferCallScreen ->
                navigator.navigate(this, NavDirections.CallTransferConfirmation(effect.call1, effect.call2))
            is CallScreenEffect.ShowMessage ->
                Toast.makeText(requireContext().applicationContext, effect.message, Toast.LENGTH_LONG).show()
            CallScreenEffect.Dismiss -> dismiss()
            CallScreenEffect.Hold -> Unit
        }
    }

    override fun releaseViews() {
    }

    companion object {
        /** The pages by screen: CallTransferViewModel's ACTIVE_SCREEN, CONTACTS_SCREEN, DIALPAD_SCREEN. */
        private val PAGES = arrayOf(
            "calltransfer.CallTransferActiveFragment",
            "app.calltransfer.contacts.CallTorveVioFragment",
            "call.transfer.dialpad.CallTransferDialpadFragment"
        )
    }
}

/**
 * Shows a call flow host's tabs in their colours and, below them, the page named [page]: the page is
 * created by its class name, as the navigation graph creates screens. Shared by the transfer and
 * add-participant hosts, which use the same layout.
 */
fun Fragment.showFlowPage(binding: FragmentCallTransferBinding, activeColor: Int, contactsColor: Int, dialpadColor: Int, page: String) {
    with(binding) {
        val context = requireContext()
        buttonTabActive.setBackgroundColor(ContextCompat.getColor(context, activeColor))
        buttonTabContacts.setBackgroundColor(ContextCompat.getColor(context, contactsColor))
        buttonTabDialpad.setBackgroundColor(ContextCompat.getColor(context, dialpadColor))
    }
    val shown = childFragmentManager.findFragmentById(R.id.container_page)
    if (shown?.javaClass?.name != page) {
        val fragment = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, page)
        childFragmentManager.beginTransaction().replace(R.id.container_page, fragment).commitNow()
    }
}
