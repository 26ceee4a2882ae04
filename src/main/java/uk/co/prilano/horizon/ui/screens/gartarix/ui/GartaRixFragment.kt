/*
 * Shows the licence screen, forwards accept, decline and back presses to GartaRixViewModel, and
 * acts on its two effects. Accepting pops this screen off the navigation back stack, while
 * declining or pressing back finishes the hosting activity.
 */
package uk.co.prilano.horizon.ui.screens.gartarix.ui

import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.gartarix.HiltGartaRixFragment
import app.udf.viewBinding
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.gartarix.data.GartaRixEffect
import uk.co.prilano.horizon.ui.screens.gartarix.data.GartaRixEvent
import uk.co.prilano.horizon.ui.screens.gartarix.data.GartaRixState
import uk.co.prilano.horizon.ui.screens.gartarix.data.GartaRixViewModel
import uk.co.prilano.horizon.ui.screens.gartarix.databinding.FragmentGartaRixBinding

/**
 * The licence agreement on first start: accept to go on, decline (or back) to close the app.
 */
class GartaRixFragment :
    HiltGartaRixFragment<FragmentGartaRixBinding, GartaRixState, GartaRixEffect, GartaRixEvent, GartaRixViewModel>(
        "GartaRixScreen",
        R.layout.fragment_garta_rix
    ) {

    private val viewBinding by viewBinding(FragmentGartaRixBinding::bind)
    override val viewModel: GartaRixViewModel by viewModels()

    override fun setupViews() {
        viewBinding.buttonAccept.setOnClickListener { viewModel.onEvent(GartaRixEvent.AcceptClicked) }
        viewBinding.buttonDecline.setOnClickListener { viewModel.onEvent(GartaRixEvent.DeclineClicked) }
        // The callback takes over the back press, so back declines instead of popping the screen.
        // Because it is tied to viewLifecycleOwner, it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.onEvent(GartaRixEvent.DeclineClicked)
        }
    }

    override fun renderUI(state: GartaRixState) = Unit

    override fun handleEffects(effect: GartaRixEffect) {
        when (effect) {
            // popBackStack returns to whichever screen is below this one on the stack.
            GartaRixEffect.Close -> findNavController().popBackStack()
            GartaRixEffect.Exit -> requireActivity().finish()
        }
    }

    override fun releaseViews() = Unit
}
