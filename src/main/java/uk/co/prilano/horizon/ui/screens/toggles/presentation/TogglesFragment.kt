/*
 * Shows two lists, flags and experiments, whose adapters are kept in the shared ToggleAdapters
 * holder rather than in this fragment. setupViews creates those adapters and turns toolbar,
 * reset-button and switch changes into TogglesViewModel events. render pushes each new state's
 * lists into the adapters. handleEffect turns NavigateBack into an up navigation. clearViews
 * detaches the adapters from both the lists and the holder. onResume sends Resume, so the view
 * model can post its bar and call-screen events.
 */
package uk.co.prilano.horizon.ui.screens.toggles.presentation

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import basescreen.BaseFragment
import basescreen.ToggleAdapters
import androidx.navigation.fragment.findNavController
import app.chat.addDivider
import app.ui.settings.ExperimentStateAdapter
import app.ui.settings.ToggleStateAdapter
import togglescontract.TogglesEffect
import togglescontract.TogglesEvent
import togglescontract.TogglesState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.toggles.data.TogglesViewModel
import uk.co.prilano.horizon.ui.screens.toggles.databinding.FragmentTogglesBinding
import app.udf.viewBinding

class TogglesFragment : BaseFragment<TogglesViewModel, FragmentTogglesBinding, TogglesState, TogglesEffect, TogglesEvent>(
    TAG,
    R.layout.fragment_toggles,
) {

    override val viewModel: TogglesViewModel by viewModels()

    val viewBinding by viewBinding(FragmentTogglesBinding::bind)

    override fun setupViews() = with(viewBinding) {
        toolbar.setNavigationOnClickListener { viewModel.onEvent(TogglesEvent.Back) }
        buttonReset.setOnClickListener { viewModel.onEvent(TogglesEvent.Reset) }
        // The adapter is stored in ToggleAdapters so that render can reach it later. Each switch
        // change hands the row's item and new checked value to the view model.
        ToggleAdapters.toggles = ToggleStateAdapter { featureToggle, checked ->
            viewModel.onEvent(
                TogglesEvent.ToggleChanged(
                    feature = featureToggle,
                    isEnabled = checked,
                ),
            )
        }
        listToggles.layoutManager = LinearLayoutManager(listToggles.context)
        listToggles.adapter = ToggleAdapters.toggles
        listToggles.addDivider()
        ToggleAdapters.experiments = ExperimentStateAdapter { experiment, checked ->
            viewModel.onEvent(
                TogglesEvent.ExperimentChanged(
                    toggle = experiment,
                    isEnabled = checked,
                ),
            )
        }
        listExperiments.layoutManager = LinearLayoutManager(listExperiments.context)
        listExperiments.adapter = ToggleAdapters.experiments
        listExperiments.addDivider()
    }

    override fun render(state: TogglesState) {
        with(viewBinding) {
            // Uses safe calls on the holder, so a state rendered before setupViews or after
            // clearViews updates nothing.
            ToggleAdapters.toggles?.submitList(state.toggles)
            ToggleAdapters.experiments?.submitList(state.experiments)
        }
    }

    override fun handleEffect(effect: TogglesEffect) {
        when (effect) {
            TogglesEffect.NavigateBack -> findNavController().navigateUp()
        }
    }

    /**
     * Clears both the RecyclerView references and the static holder, so the adapters, whose
     * lambdas capture this fragment, are not kept alive after the view is gone.
     */
    override fun clearViews() = with(viewBinding) {
        listToggles.adapter = null
        listToggles.layoutManager = null
        ToggleAdapters.toggles = null
        listExperiments.adapter = null
        listExperiments.layoutManager = null
        ToggleAdapters.experiments = null
    }

    override fun onResume() {
        super.onResume()
        // Sent after super.onResume on every return to the foreground, not only when the fragment
        // is first created.
        viewModel.onEvent(TogglesEvent.Resume)
    }

    companion object {
        private const val TAG: String = "TogglesScreen"
    }
}
