/*
 * Shows the ongoing-call screen over the lock screen and answers the call carried in its launch or
 * new intent. onCreate inflates the container layout, collects view effects while STARTED, then
 * passes the intent to handleIntent, which onNewIntent also uses. The view model's CallManager
 * answers only when the call id is not yet among its current calls. Lock-screen mode is enabled
 * once the window is attached and disabled on destroy.
 */
package uk.co.prilano.horizon.ui.screens.calllockscreen.lockscreen.presentation

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import fragmentbinding.ContainerViewBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import lockscreenui.BaseActivity
import app.dorteza.effects.ViewEffectsCollector
import timber.log.Timber
import app.navigation.Navigator
import app.listeners.ActivityHelper
import uk.co.prilano.horizon.domain.entities.LockScreenError
import uk.co.prilano.horizon.domain.entities.events.CallIncoming
import uk.co.prilano.horizon.ui.screens.calllockscreen.lockscreen.data.LockOngoingCallViewModel

@AndroidEntryPoint
class LockOngoingCallActivity : BaseActivity() {

    @Inject
    lateinit var navigator: Navigator

    val viewModel by viewModels<LockOngoingCallViewModel>()

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ContainerViewBinding.inflate(layoutInflater) }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The check is strictly greater than O, so devices on API 26 keep the default orientation
        // and only 27 and later are locked to portrait.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // repeatOnLifecycle cancels the collector when the activity drops below STARTED and
        // restarts it on the next start, so effects are not handled while stopped.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ViewEffectsCollector(this@LockOngoingCallActivity)()
            }
        }
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.tag(TAG)
            .v("onNewIntent $intent")
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // A null intent, a missing extras bundle or a missing "extra.incoming" entry all give
        // null, and handling falls through to the error log.
        val callIncoming: CallIncoming? = intent?.extras?.getParcelable("extra.incoming")
        Timber.tag(TAG)
            .d("handleIntent: ${callIncoming?.callId}")
        if (callIncoming != null) {
            // run makes callManager and viewModelName resolve on the view model.
            viewModel.run {
                // Only answer when the call is not already known to the call manager
                if (callManager.state.value.currentCalls.firstOrNull { it.callId == callIncoming.callId } == null) {
                    Timber.tag(viewModelName).d("Answering incoming call $callIncoming")
                    // Once the call shows up in currentCalls, later intents with the same id only
                    // log and do not answer it again.
                    callManager.answerCall(callIncoming.callId, callIncoming.displayName)
                } else {
                    Timber.tag(viewModelName).d("Incoming call in answered state")
                }
            }
        } else {
            Timber.tag(TAG).e(LockScreenError())
        }
        // Clearing the stored intent means later getIntent reads no longer see the extras that
        // were just handled.
        this.intent = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ActivityHelper.enableLockScreenMode(this)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations while it shows
        // over the lock screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    override fun onDestroy() {
        // Lock-screen mode is turned off before super.onDestroy, while the activity is still valid
        // for the helper.
        ActivityHelper.disableLockScreenMode(this)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "LockOngoingCallActivity"
    }
}
