/*
 * Takes the CallIncoming from the intent and builds the shared incoming-call view model from it.
 * It then inflates the same layout and reuses the click wiring and rendering of the in-app
 * incoming-call screen. Each view effect is handled by checking the view model's current state,
 * not the effect itself.
 */
package uk.co.prilano.horizon.ui.screens.calllockscreen.incoming.presentation

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.IncomingCallBinding
import app.dorteza.incoming.DismissIncomingCallAction
import app.dorteza.incoming.IncomingCallActivityBase
import app.dorteza.incoming.handleDismissScreen
import app.incomingcall.IncomingCallViewModel
import app.incomingcall.IncomingCallViewModelFactoryProvider
import app.udf.ViewEffect
import app.udf.ViewEvent
import call.CallDetailsState
import call.CallMenuAction
import javax.inject.Inject
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.events.CallIncoming
import uk.co.prilano.horizon.ui.screens.callincoming.main.presentation.render
import uk.co.prilano.horizon.ui.screens.callincoming.main.presentation.setUpActions
import uk.co.prilano.horizon.ui.screens.calllockscreen.lockscreen.presentation.LockOngoingCallActivity

/**
 * The incoming-call screen opened from the incoming-call notification (tap or full-screen intent,
 * extra "extra.incoming"). Answering goes on to the call in LockOngoingCallActivity; otherwise the
 * screen closes once the call is rejected or stops ringing.
 */
class IncomingCallNotificationActivity :
    IncomingCallActivityBase<IncomingCallBinding, CallDetailsState, ViewEffect, ViewEvent, IncomingCallViewModel>() {

    @Inject
    lateinit var factory: IncomingCallViewModel.IncomingCallViewModelFactory

    /**
     * Read on first use, which happens when the view model is first created; a missing
     * "extra.incoming" fails here with a NullPointerException.
     */
    private val incomingCall: CallIncoming by lazy { intent.getParcelableExtra("extra.incoming")!! }

    override val viewModel by viewModels<IncomingCallViewModel> {
        // Passes false where the in-app screen passes its showBackButton argument.
        IncomingCallViewModelFactoryProvider(factory, incomingCall, false)
    }

    private lateinit var binding: IncomingCallBinding

    override fun setupViews() {
        // Inflated without a parent, so the root's own layout attributes are ignored;
        // setContentView below then makes it the window's content.
        binding = IncomingCallBinding.bind(layoutInflater.inflate(R.layout.fragment_incoming_call, null))
        setContentView(binding.root)
        binding.setUpActions(viewModel)
    }

    override fun renderUI(viewState: CallDetailsState) {
        binding.render(viewState)
    }

    override fun handleEffects(viewEffect: ViewEffect) {
        // Whatever the effect, an answered call hands the same CallIncoming to
        // LockOngoingCallActivity and closes this activity.
        if (viewModel.currentState.isAnswered) {
            startActivity(Intent(this, LockOngoingCallActivity::class.java).putExtra("extra.incoming", incomingCall))
            finish()
        } else {
            // The dismiss action runs when the coroutine ends for any reason, including
            // cancellation when the activity's lifecycle ends.
            lifecycleScope.launch { handleDismissScreen() }.invokeOnCompletion(DismissIncomingCallAction(this, true))
        }
    }

    /**
     * System back sends the same Dismiss event as the screen's own back button.
     */
    override fun handleBack() {
        viewModel.onEvent(CallMenuAction.Dismiss)
    }
}
