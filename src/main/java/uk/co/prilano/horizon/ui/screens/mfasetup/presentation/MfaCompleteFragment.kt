/*
 * Shows a screen whose single button sends FinishAction.Dismissed to MfaCompleteViewModel, then
 * reacts to what the view model sends back. renderUI turns the ScreenStateHolder state into the
 * button's enabled flag, an error message and a loading indicator. handleEffect turns
 * NavigationAction effects into Navigator calls. The base class receives the screen name and
 * layout.
 */
package uk.co.prilano.horizon.ui.screens.mfasetup.presentation

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.mfa.MfaCompleteFragmentBase
import app.udf.viewBinding
import javax.inject.Inject
import app.mfa.setup.ErrorResult
import app.mfa.setup.FinishAction
import app.mfa.setup.NavigationAction
import app.mfa.setup.ScreenStateHolder
import app.navigation.NavDirections
import app.navigation.Navigator
import navigation.navigate
import app.udf.UdfViewModel
import app.udf.ViewEffect
import app.udf.ViewState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaCompleteViewModel
import uk.co.prilano.horizon.ui.screens.mfasetup.databinding.FragmentMfaCompleteBinding

class MfaCompleteFragment :
    MfaCompleteFragmentBase<FragmentMfaCompleteBinding, ViewState, ViewEffect, FinishAction, MfaCompleteViewModel>(
        "MfaCompleteScreen",
        R.layout.fragment_mfa_complete
    ) {

    private val viewBindingDelegate = viewBinding(ViewBindingFactory)
    private val viewBinding: FragmentMfaCompleteBinding by viewBindingDelegate

    override val viewModel: MfaCompleteViewModel by viewModels()

    /**
     * Injected, so it must be set before handleEffect runs, or reading it throws.
     */
    @Inject lateinit var navigator: Navigator

    override fun handleEffect(effect: ViewEffect) {
        // Any effect that is not a NavigationAction throws ClassCastException here.
        when (val action = effect as NavigationAction) {
            is NavigationAction.GoToMainScreen ->
                navigator.navigate(
                    host = this,
                    route = action.destination,
                    inclusive = true
                )

            is NavigationAction.Back ->
                navigator.navigate(
                    host = this,
                    route = NavDirections.Login,
                    inclusive = true
                )
        }
    }

    override fun bindViews() {
        viewBinding.buttonLetsGo.setOnClickListener { viewModel.onEvent(FinishAction.Dismissed) }
    }

    override fun renderUI(state: ViewState) {
        // Any state that is not a ScreenStateHolder throws ClassCastException here.
        val stateHolder = state as ScreenStateHolder
        requireContext()

        // Hidden means work is in progress, so the button stays disabled. Empty and ServerError
        // both enable the button.
        when (stateHolder.screenState) {
            is ErrorResult.Hidden -> viewBinding.buttonLetsGo.isEnabled = false

            is ErrorResult.Empty -> viewBinding.buttonLetsGo.isEnabled = true

            is ErrorResult.ServerError -> {
                viewBinding.textError.text =
                    (stateHolder.screenState as ErrorResult.ServerError).message
                viewBinding.buttonLetsGo.isEnabled = true
            }
        }

        // Runs after the when, so every render resets both views. For example, going from
        // ServerError to Empty hides the old error text.
        viewBinding.textError.isVisible = stateHolder.screenState is ErrorResult.ServerError
        viewBinding.loading.isVisible = stateHolder.screenState == ErrorResult.Hidden
    }

    override fun releaseResources() {
    }

    /**
     * Passed to the viewBinding delegate to bind the fragment's inflated root view.
     */
    object ViewBindingFactory : (@JvmSuppressWildcards View) -> FragmentMfaCompleteBinding {
        override fun invoke(view: View) = FragmentMfaCompleteBinding.bind(view)
    }

    companion object
}
