/*
 * Turns navigation effects from the lock-screen activity's view model into screen changes. invoke
 * suspends inside repeatOnLifecycle, which builds a fresh delegate each time the activity reaches
 * STARTED. That delegate starts collecting effectFlow in the block's scope, so collection is
 * cancelled whenever the activity drops below STARTED. CallEffectHandler acts on each event: an
 * incoming call opens the incoming-call screen, a close request ends the process, and every other
 * event is ignored.
 */
package app.dorteza.effects

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.system.exitProcess
import app.navigation.NavDirections
import app.navigation2.NavigationEvent
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.calllockscreen.lockscreen.presentation.LockOngoingCallActivity

// Collects the view model's effects while the activity is at least started.
class ViewEffectsCollector(
    private val activity: LockOngoingCallActivity,
) {
    /**
     * Does not return until the activity's lifecycle is destroyed, so callers run it in its own
     * coroutine.
     */
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            LockOngoingCallActivityDelegate(activity).invoke(this)
        }
    }

    class LockOngoingCallActivityDelegate(private val activity: LockOngoingCallActivity) {

        /**
         * launchIn returns at once, and the collecting coroutine is a child of scope, so it stops
         * when repeatOnLifecycle cancels that scope.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            activity.viewModel.effectFlow
                .onEach(CallEffectHandler(activity)::emit)
                .launchIn(scope)
        }

        private class CallEffectHandler(
            private val activity: LockOngoingCallActivity,
        ) : FlowCollector<NavigationEvent> {

            override suspend fun emit(value: NavigationEvent) {
                when (value) {
                    is NavigationEvent.GoToIncomingCallScreen -> {
                        val callScreenEntity = value.incomingCall
                        // Navigation starts from the topmost child fragment of the nav host, and
                        // last() throws if the host has no child fragments.
                        val currentScreen =
                            (activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment).childFragmentManager.fragments.last()

                        activity.navigator.navigate(
                            currentScreen,
                            NavDirections.IncomingCall(
                                callScreenEntity,
                                showBackButton = true
                            )
                        )
                    }

                    NavigationEvent.CloseScreen -> {
                        // Closing the lock screen shuts the whole process down.
                        activity.finishAffinity()
                        // finishAffinity only schedules the activities to finish, and
                        // exitProcess(0) then ends the process without returning.
                        exitProcess(0)
                    }

                    else -> Unit
                }
            }
        }
    }
}
