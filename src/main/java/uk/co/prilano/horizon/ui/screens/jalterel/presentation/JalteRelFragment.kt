/*
 * Shows a contact's presence options as a bottom-sheet list and sends the user's pick to the view
 * model. The view model is built through the injected assisted factory with the contact taken from
 * the navigation arguments. State fills the header and the list, while effects either close the
 * sheet or show a snackbar. The list adapter sits in StatusAdapterHolder and is shared by setup,
 * rendering and release.
 */
package uk.co.prilano.horizon.ui.screens.jalterel.presentation

import android.content.DialogInterface
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.showBottomSheetSnackbar
import app.presence.PresenceEffect
import app.presence.PresenceSelection
import app.presence.PresenceState
import app.profile.HiltBaseFragment
import app.profile.JalteRelFragmentArgs
import app.profile.StatusAdapter
import app.profile.StatusAdapterHolder
import app.profile.StatusCallback
import app.udf.UdfViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber
import jalterel.JalteRelViewModel
import jalterel.JalteRelViewModelFactory
import ui.BottomSheetShowListener
import uk.co.prilano.horizon.ui.screens.jalterel.databinding.FragmentJalteRelBinding

@AndroidEntryPoint
class JalteRelFragment : HiltBaseFragment<FragmentJalteRelBinding, PresenceState, PresenceEffect, PresenceSelection, JalteRelViewModel>("JalteRel", FragmentJalteRelBinding::inflate) {

    @Inject
    lateinit var assistedFactory: JalteRelViewModel.Factory

    private val args: JalteRelFragmentArgs by navArgs()

    /**
     * The delegate is lazy, so args.contact and assistedFactory are read only when viewModel is
     * first used, and the factory must be injected by then.
     */
    override val viewModel: JalteRelViewModel by viewModels { JalteRelViewModelFactory(assistedFactory, args.contact) }

    /**
     * Detaches the adapter and layout manager from the list and clears the shared holder, so the
     * adapter and its callback, which captures this fragment's view model, are not kept past the
     * view; throws if binding is already null.
     */
    override fun releaseResources() {
        with(binding!!) {
            listStatus.adapter = null
            listStatus.layoutManager = null
        }
        StatusAdapterHolder.adapter = null
    }

    override fun handleEffect(effect: PresenceEffect) {
        when (effect) {
            PresenceEffect.Dismissed      -> dismiss()
            is PresenceEffect.ShowMessage -> showBottomSheetSnackbar(requireContext().getString(effect.message))
        }
    }

    override fun setupViews() {
        with(binding!!) {
            // A new adapter replaces any held one each time views are set up, and each tapped
            // status becomes a PresenceStatusSelected event.
            StatusAdapterHolder.adapter = StatusAdapter(StatusCallback { viewModel.onEvent(PresenceSelection.PresenceStatusSelected(it)) })

            listStatus.apply {
                val manager = LinearLayoutManager(context)
                adapter = StatusAdapterHolder.adapter
                setHasFixedSize(true)
                layoutManager = manager
            }

            // Applies the show listener only when the fragment is shown as a dialog; when dialog
            // is null nothing is set.
            dialog?.let { it.setOnShowListener(BottomSheetShowListener(it, 2)) }
        }
    }

    override fun renderUI(state: PresenceState) {
        with(binding!!) {
            state.contact?.let {
                imageProfileAvatar.bindContact(it, showPresence = false, borders = true)
                textProfileName.text = it.name
            }

            // List items are refreshed only if setupViews has already stored an adapter; the whole
            // list is replaced and redrawn on every state, so three options in state give exactly
            // three rows even if five were shown before.
            StatusAdapterHolder.adapter?.let { adapter ->
                adapter.items.clear()
                adapter.items.addAll(state.statusOptions)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A Timber tag applies only to the next log call, so it is set just before logging.
        Timber.tag("JalteRel")
        Timber.i("Local user profile closed")
    }

    companion object
}
