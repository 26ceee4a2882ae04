/*
 * Renders the call-options screen and passes user input to its view model. bindViews attaches
 * listeners that turn clicks and switch changes into view-model events. renderUI maps each state
 * onto the do-not-disturb, britetro and forwarding cards. handleEffect turns one-off effects into
 * snackbars or navigation. The list adapter is shared through the logger property, which bindViews
 * sets and releaseResources clears.
 */
package uk.co.prilano.horizon.ui.screens.calloptions.presentation

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import text.escape.CallOptionsHiltFragment
import calloptions.logger
import app.callsettings2.CallSettingsAction
import app.callsettings2.CallSettingsAction.DNDClicked
import app.callsettings2.CallSettingsAction.DNDEnabledState
import app.callsettings2.CallSettingsAction.DNDToggled
import app.callsettings2.CallSettingsAction.ForwardingClicked
import app.callsettings2.CallSettingsAction.BritetroItemClicked
import app.callsettings2.CallSettingsAction.BritetroStateChanged
import app.callsettings2.CallSettingsAction.BritetroToggled
import app.callsettings2.CallSettingsEffect
import app.callsettings2.CallSettingsEffect.NoOpEffect
import app.callsettings2.CallSettingsEffect.OpenCallForwarding
import app.callsettings2.CallSettingsEffect.OpenRalnoRa
import app.callsettings2.CallSettingsEffect.ShowCustomMessage
import app.callsettings2.CallSettingsEffect.ShowMessage
import app.callsettings2.CallSettingsState
import app.chat.addDivider
import app.chat.showSnackbar
import javax.inject.Inject
import androidx.navigation.fragment.findNavController
import app.navigation.NavDirections as Destination
import app.navigation.Navigator
import app.britetro.BritetroLocationAdapter
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.calloptions.data.CallOptionsViewModel
import uk.co.prilano.horizon.ui.screens.calloptions.databinding.FragmentCallOptionsBinding
import app.udf.viewBinding

/**
 * The constructor passes a screen name and the layout resource to the base class, whose type
 * parameters fix the action, state, effect, binding and view-model types this screen uses.
 */
internal class CallOptionsFragment : CallOptionsHiltFragment<CallSettingsAction, CallSettingsState, CallSettingsEffect, FragmentCallOptionsBinding, CallOptionsViewModel>(
    "CallOptionsScreen",
    R.layout.fragment_call_options
) {
    private val viewBinding: FragmentCallOptionsBinding by viewBinding(FragmentCallOptionsBinding::bind)

    /**
     * viewModels() with no arguments scopes the view model to this fragment, so it lives only as
     * long as the fragment.
     */
    override val viewModel: CallOptionsViewModel by viewModels()

    /**
     * Reading this before injection throws UninitializedPropertyAccessException; only handleEffect
     * uses it.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * Detaches the adapter and layout manager from the list and sets logger to null, so the safe
     * call in renderUI skips submitList after this runs.
     */
    override fun releaseResources() {
        with(viewBinding) {
            cardBritetro.listBritetro.apply {
                adapter = null
                layoutManager = null
            }
            logger = null
        }
    }

    /**
     * ShowMessage carries a string resource that getString resolves, while ShowCustomMessage
     * carries ready text; both reach showSnackbar with the same 0 and false arguments.
     */
    override fun handleEffect(effect: CallSettingsEffect) {
        when (effect) {
            is ShowMessage -> showSnackbar(getString(effect.message), 0, false)
            is ShowCustomMessage -> showSnackbar(effect.message, 0, false)
            // NoOpEffect pops this screen off the navigation stack instead of doing nothing.
            NoOpEffect -> findNavController().navigateUp()
            is OpenRalnoRa -> {
                // The effect's location is passed on as the destination's argument.
                navigator.navigate(this, Destination.RalnoRa(effect.britetroLocation))
            }

            is OpenCallForwarding -> {
                navigator.navigate(this, Destination.CallForwarding(effect.forwardingState))
            }
        }
    }

    override fun bindViews() {
        with(viewBinding) {
            cardDnd.switchDnd.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onEvent(DNDEnabledState(isChecked))
            }

            toolbar.setNavigationOnClickListener { viewModel.onEvent(DNDToggled) }

            // The first callback forwards the clicked item whole, and the second unpacks its
            // location and enabled flag into a single event.
            logger = BritetroLocationAdapter(
                { viewModel.onEvent(BritetroItemClicked(it)) },
                { viewModel.onEvent(BritetroStateChanged(it.location, it.enabled)) }
            )

            cardBritetro.listBritetro.apply {
                // show item dividers
                layoutManager = LinearLayoutManager(context)
                // This is the same adapter instance that renderUI feeds through logger, so it must
                // be assigned above before it is attached here.
                adapter = logger
                addDivider()
            }

            cardBritetro.buttonAddDevice.setOnClickListener { viewModel.onEvent(ForwardingClicked) }
            cardForwarding.rowForwarding.setOnClickListener { viewModel.onEvent(BritetroToggled) }
        }
    }

    /**
     * isVisible hides a view and frees its space, while isInvisible hides it and keeps its space.
     * For example, britetro inactive and loading gives hidden text, a shown spinner and a removed
     * list.
     */
    override fun renderUI(state: CallSettingsState) {
        with(viewBinding) {
            with(cardDnd) {
                switchDnd.isEnabled = state.isDNDActive
                switchDnd.isChecked = state.isDNDEnabled
                progressDnd.isVisible = state.isDNDLoading
                badge.isVisible = state.isDNDWarningActive
            }

            with(cardDnd) {
                switchDnd.isEnabled = state.isDNDActive
                switchDnd.isChecked = state.isDNDEnabled
                progressDnd.isVisible = state.isDNDLoading
            }

            with(cardBritetro) {
                // Shown only when britetro is neither active nor loading, so this text and the
                // spinner never show together.
                textBritetroUnavailable.isVisible = !state.isBritetroActive && !state.isBritetroLoading
                // isInvisible keeps the spinner's space reserved, so the card keeps its height
                // when loading stops.
                progressBritetro.isInvisible = !state.isBritetroLoading
                listBritetro.isVisible = state.isBritetroActive
                buttonAddDevice.isInvisible = !state.isBritetroAddButtonVisible
                // When logger is null, for example after releaseResources, the safe call skips
                // this line and the list is not updated.
                logger?.submitList(state.britetroLocations)
            }

            with(cardForwarding) {
                rowForwarding.isInvisible = !state.isForwardingActive
                // Same rule as britetro: the unavailable text stays hidden while loading.
                textForwardingUnavailable.isVisible = !state.isForwardingActive && !state.isForwardingLoading
                progressBar.isVisible = state.isForwardingLoading
                textForwardCallsSelected.setText(state.forwardingState)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, including a return from the britetro or forwarding screens.
        viewModel.onEvent(DNDClicked)
    }

    companion object
}
