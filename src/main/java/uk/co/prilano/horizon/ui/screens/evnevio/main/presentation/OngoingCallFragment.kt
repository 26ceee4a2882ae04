/*
 * Shows the call screen as a full-screen, non-cancelable dialog that draws up to three calls, a
 * dial pad and several warnings. setupViews builds the dial pad and a CallListController whose
 * callbacks only forward CallEvents to OngoingCallViewModel. renderState draws each
 * CallScreenState, and handleEffect turns each CallEffect into a toast, navigation, a dismissal or
 * a permission request. The dial pad adapter, grid layout manager and call list controller are
 * imported top-level properties. setupViews fills them and onViewsDestroyed clears them. A
 * proximity sensor listener is registered in onResume and removed in onPause and onDetach, and the
 * proximity wake lock is created once and released on detach.
 */
package uk.co.prilano.horizon.ui.screens.evnevio.main.presentation

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import app.call.manager.CallManager
import app.call.manager.hasIncomingCall
import app.call.manager.hasOngoingCall
import app.call.model.CallState
import app.call.ui.CallEffect
import app.call.ui.CallEvent
import app.call.ui.CallScreenState
import app.calls3.CallListController
import app.calls3.DurationTicker
import app.contacts.list2.DialPadAdapter
import app.favorites.ui.callListController
import app.favorites.ui.dialPadAdapter
import app.favorites.ui.gridLayoutManager
import app.navigation.Navigator as AppNavigator
import app.navigation.NavDirections as Destination
import app.permission.Permission
import permission.PermissionRequester
import app.udf.viewBinding
import evnevio.effects.BaseFragment
import evnevio.effects.PermissionsDeniedAction
import evnevio.effects.PermissionsGrantedAction
import evnevio.effects.ProximitySensorListener
import evnevio.effects.SharedCallViewModel
import javax.inject.Inject
import timber.log.Timber
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.DialButton
import uk.co.prilano.horizon.ui.screens.call.databinding.FragmentOutgoingCallBinding
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel
import ui.callayout.CallLayoutListener
import ui.callayout.StringCallbackWrapper
import ui.callayout.StringCallbackWrapperTwo

/**
 * The generic arguments tie renderState to CallScreenState, handleEffect to CallEffect and
 * viewModel.onEvent to CallEvent. TAG and the layout are handed to BaseFragment.
 */
class OngoingCallFragment :
    BaseFragment<CallScreenState, CallEffect, CallEvent>(
        TAG,
        R.layout.fragment_outgoing_call
    ) {
    override val viewModel: OngoingCallViewModel by viewModels()

    val sharedViewModel: SharedCallViewModel by navArgs()

    /**
     * Non-null only while a listener may be registered. unregisterSensorListener sets it back to
     * null, so a second call in the same pause or detach does nothing.
     */
    private var sensorListener: ProximitySensorListener? = null

    /**
     * Created in the first onResume and reused after that. releaseProximityWakeLock checks
     * isInitialized because detach can happen before any resume.
     */
    lateinit var proximityWakeLock: PowerManager.WakeLock

    /**
     * Assigned in each onResume. unregisterSensorListener only reaches it when sensorListener is
     * set, which happens in that same onResume.
     */
    private lateinit var sensorManager: SensorManager

    @Inject
    lateinit var navigator: AppNavigator

    @Inject
    lateinit var permissionRequester: PermissionRequester

    @Inject
    lateinit var callManager: CallManager

    private val viewBinding by viewBinding(FragmentOutgoingCallBinding::bind)

    /**
     * Runs in this order: the adapter and layout manager are detached from the RecyclerView before
     * the shared references are nulled. The call holders are then cleared, the ticker is cancelled
     * so it cannot fire against removed views, and the controller is dropped. Because these
     * properties are top-level, nulling them stops them from holding views of this destroyed
     * screen.
     */
    override fun onViewsDestroyed() {
        permissionRequester.destroy()
        viewBinding.dialpad.apply {
            adapter = null
            layoutManager = null
        }
        dialPadAdapter = null
        gridLayoutManager = null
        callListController?.let { controller ->
            for (holder in controller.minimizedCallViewHolders) {
                holder.clear()
            }
            controller.minimizedCallViewHolders.clear()
            for (holder in controller.expandedCallViewHolders) {
                holder.clear()
            }
            controller.expandedCallViewHolders.clear()
            controller.durationTimer?.cancel()
            controller.durationTimer = null
            controller.calls = null
        }
        callListController = null
    }

    /**
     * Effect names map as the code states: Reset runs the back-button handling, Retry minimizes,
     * Finish dismisses only when no call remains, Dismiss navigates to AudioCall and Hide starts a
     * permission request.
     */
    override fun handleEffect(effect: CallEffect) {
        when (effect) {
            CallEffect.Reset -> handleBackButtonClicked()
            CallEffect.Retry -> handleMinimize()
            CallEffect.Finish -> handleDismissScreen()
            is CallEffect.ShowMessage -> Toast.makeText(
                requireContext().applicationContext,
                effect.res,
                Toast.LENGTH_LONG
            ).show()
            is CallEffect.TransferCall -> navigator.navigate(
                this,
                Destination.CallTransfer(effect.callId, effect.isSingleCallPresent)
            )
            is CallEffect.AddParticipant -> navigator.navigate(
                this,
                Destination.AddParticipant(effect.callId, effect.isSingleCallPresent)
            )
            CallEffect.Dismiss -> navigator.navigate(this, Destination.AudioCall)
            CallEffect.Hide -> onHide()
        }
    }

    /**
     * Every lambda here only wraps a CallEvent, so all decisions stay in the view model. The
     * binding and controller are built first, the permission check runs next, and
     * PermissionsChanged is always sent last with the result.
     */
    override fun setupViews() {
        val context = requireContext()
        val buttonBackClickListener: () -> Unit = { viewModel.onEvent(CallEvent.Back) }
        val dialButtonClickListener: (String) -> Unit = {
            viewModel.onEvent(CallEvent.DialPadNumberButtonClicked(it))
        }
        val onFocusChanged: (Int) -> Unit = { index ->
            viewModel.onEvent(CallEvent.CallFocusChanged(index))
        }
        val onMute: (String) -> Unit = { id ->
            viewModel.onEvent(CallEvent.CallMuteClicked(id))
        }
        val onHold: (String) -> Unit = { id ->
            viewModel.onEvent(CallEvent.CallHoldClicked(id))
        }
        val onAccept: () -> Unit = {
            viewModel.onEvent(CallEvent.Start)
        }
        val onConnect: () -> Unit = {
            viewModel.onEvent(CallEvent.Connected2)
        }
        val onTransfer: (String) -> Unit = { id ->
            viewModel.onEvent(CallEvent.TransferClicked(id))
        }
        val onHangup: (String) -> Unit = { id ->
            viewModel.onEvent(CallEvent.CallEndClicked(id))
        }
        val onAddParticipant: (String) -> Unit = { id ->
            viewModel.onEvent(CallEvent.AddParticipantClicked(id))
        }
        // The group call label is resolved from resources here, so the event carries the finished
        // string together with the call id.
        val onAddToCall: (String) -> Unit = { id ->
            viewModel.onEvent(CallEvent.AddToCallClicked(getString(R.string.group_call), id))
        }
        val dismissDialPadClickListener: () -> Unit = { viewModel.onEvent(CallEvent.Unload) }
        val onCallPostMuteStateChanged: () -> Unit = {
            viewModel.onEvent(CallEvent.Pause)
        }
        val permissionsMissingClickListener: () -> Unit = { viewModel.onEvent(CallEvent.Refresh) }
        val onCreateView: () -> Unit = {
            viewModel.onEvent(CallEvent.Load)
        }
        val onDestroyView: () -> Unit = {
            viewModel.onEvent(CallEvent.Stop)
        }

        viewBinding.apply {
            // Both wrappers receive the same listener, so each dial button sends the same
            // DialPadNumberButtonClicked event through either callback.
            dialPadAdapter = DialPadAdapter(
                DialButton.buttons,
                StringCallbackWrapper(dialButtonClickListener),
                StringCallbackWrapperTwo(dialButtonClickListener)
            )
            // Three columns lay DialButton.buttons out in rows of three; a twelve-button list
            // would fill four rows.
            gridLayoutManager = GridLayoutManager(context, 3)
            dialpad.adapter = dialPadAdapter
            dialpad.layoutManager = gridLayoutManager

            buttonBack.setOnClickListener { buttonBackClickListener() }
            chipDismissDialpad.setOnClickListener { dismissDialPadClickListener() }
            layoutPermissionsMissing.setOnClickListener { permissionsMissingClickListener() }

            // The first list holds the expanded views and the second the minimized ones, matched
            // by index. That gives three call slots, and renderState throws when there are more
            // participants than callViews.
            callListController = CallListController(
                listOf(viewCallOne, viewCallTwo, viewCallThree),
                listOf(viewCallOneMin, viewCallTwoMin, viewCallThreeMin),
                onFocusChanged,
                onMute,
                onHold,
                onAccept,
                onConnect,
                onTransfer,
                onHangup,
                onAddParticipant,
                onAddToCall,
                onCallPostMuteStateChanged,
                onCreateView,
                onDestroyView
            )
        }

        // Back presses and outside touches cannot close the dialog. Closing only happens through
        // the effect handlers below.
        setCancelable(false)

        // The fragment is attached before isGranted is queried.
        permissionRequester.attachFragment(this)

        val hasPermissions =
            permissionRequester.isGranted()

        // If audio permissions are already granted
        if (hasPermissions) {
            // If there is no outgoing call request, nothing is started; only the permission state
            // is reported below.
            sharedViewModel.outgoingCallRequest()?.let {
                viewModel.onEvent(CallEvent.CallInitiated(it))
            }
        } else {
            // Without permission, a pending outgoing request sends Refresh instead of
            // CallInitiated.
            if (sharedViewModel.outgoingCallRequest() != null) {
                viewModel.onEvent(CallEvent.Refresh)
            }
        }

        viewModel.onEvent(CallEvent.PermissionsChanged(hasPermissions))
    }

    /**
     * When there are no participants or no controller, the call views, the stored calls and any
     * running ticker are left as they were. Only the visibility flags below are updated.
     */
    override fun renderState(state: CallScreenState) {
        viewBinding.apply {
            val context = requireContext()
            val controller = callListController
            if (controller != null && state.otherParticipants.isNotEmpty()) {
                // Each participant needs its own slot. For example, four participants with three
                // views end here with an exception.
                if (state.otherParticipants.size > controller.callViews.size) {
                    throw IllegalStateException("Cannot have more calls than views")
                }
                val calls = state.otherParticipants
                controller.calls = calls
                // Keep the focus on an existing call
                if (state.focusedCallIndex > calls.lastIndex) {
                    // For example, with focusedCallIndex 2 and two calls (lastIndex 1), this sends
                    // CallFocusChanged(1). In this pass no index equals 2, so both calls bind
                    // minimized.
                    controller.onFocusChanged(calls.lastIndex)
                }
                state.otherParticipants.forEachIndexed { index, call ->
                    if (state.focusedCallIndex == index) {
                        // Holders are indexed by slot, so call N always uses the Nth expanded or
                        // minimized view.
                        controller.expandedCallViewHolders[index].bind(index, context, call, state)
                    } else {
                        controller.minimizedCallViewHolders[index].bind(index, context, call, state)
                    }
                }
                // The duration timer only runs while a call is answered
                val answeredCall = controller.calls?.firstOrNull { it.callState == CallState.ANSWERED }
                // The old ticker is cancelled on every render, so at most one runs. A new ticker
                // starts only when at least one call is ANSWERED.
                controller.durationTimer?.cancel()
                controller.durationTimer = null
                if (answeredCall != null) {
                    controller.durationTimer = DurationTicker(controller).start()
                }
            }

            // INVISIBLE keeps the hidden views' layout space, so the calls and the dial pad swap
            // without resizing the container.
            if (state.showDialPad) {
                containerCalls.visibility = View.INVISIBLE
                dialpad.visibility = View.VISIBLE
                chipDismissDialpad.visibility = View.VISIBLE
            } else {
                containerCalls.visibility = View.VISIBLE
                dialpad.visibility = View.INVISIBLE
                chipDismissDialpad.visibility = View.INVISIBLE
            }

            // CallLayoutListener gets this binding and the current state, and runs on the next
            // global layout pass of the scroll container.
            scrollContainerCalls.viewTreeObserver.addOnGlobalLayoutListener(
                CallLayoutListener(this, state)
            )

            headerBadCallQuality.root.isVisible = state.showBadCallQualityHeader

            // The forbidden warning can show only when some participant isForbidden and the state
            // asks for it.
            if (state.otherParticipants.any { it.isForbidden }) {
                layoutForbidden.isVisible = state.showForbiddenWarning
            } else {
                layoutForbidden.isVisible = false
            }

            layoutPermissionsMissing.isVisible = !state.isPermissionsGranted
        }
    }

    /**
     * The grant and denial outcomes are handled by the action objects, which each receive this
     * fragment.
     */
    private fun onHide() {
        permissionRequester.request(
            true,
            onGranted = PermissionsGrantedAction(this),
            onDenied = PermissionsDeniedAction(this)
        )
    }

    /**
     * The dialog is kept open while an incoming-call destination is anywhere on the back stack.
     */
    private fun handleBackButtonClicked() {
        Timber.tag(TAG).d("handleBackButtonClicked")

        val navController = findNavController()
        val hasDetectedIncomingScreen = navController.currentBackStack.value.any {
            it.destination.id == R.id.destination_incoming_call
        }

        if (hasDetectedIncomingScreen) {
            Timber.tag(TAG).w("Incoming call screen detected. Do not close the ongoing screen")
        } else {
            dismissAllowingStateLoss()
        }

        // Started from background without an incoming call screen: restart the main activity
        if (sharedViewModel.isFromBackground() && !hasDetectedIncomingScreen) {
            Timber.tag(TAG).w("Incoming call screen not detected. Start main activity")
            // Every activity in the task is finished first. Then the launcher intent is started
            // through the fragment.
            requireActivity().finishAffinity()
            requireContext().apply {
                val launchIntent: Intent? =
                    packageManager.getLaunchIntentForPackage(packageName)
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity, and then nothing is started.
                if (launchIntent != null) {
                    this@OngoingCallFragment.startActivity(launchIntent)
                }
            }
        }
    }

    /**
     * Unlike the back handling, this asks CallManager about calls rather than checking the
     * navigation back stack.
     */
    private fun handleDismissScreen() {
        Timber.tag(TAG).d("handleDismissScreen")

        // Check for ringing or ongoing calls
        val isRingingFound = callManager.hasIncomingCall()
        val isOngoingCallFound = callManager.hasOngoingCall()

        if (isRingingFound || isOngoingCallFound) {
            Timber.tag(TAG).w("Incoming/Ongoing call detected. Do not close the ongoing screen")
        } else {
            dismissAllowingStateLoss()
        }

        // Started from background without any call: close the activity
        if (sharedViewModel.isFromBackground() && !isRingingFound && !isOngoingCallFound) {
            Timber.tag(TAG).w("Incoming/Ongoing call not detected. Close activity")
            requireActivity().finishAffinity()
        }
    }

    private fun handleMinimize() {
        Timber.tag(TAG).d("handleMinimize")
        // Minimizing always dismisses, whatever calls exist.
        dismissAllowingStateLoss()
        // If the activity is started from background, start the main activity
        if (sharedViewModel.isFromBackground()) {
            Timber.tag(TAG).d("Started from background, restart activity")
            requireActivity().finishAffinity()
            requireContext().apply {
                val launchIntent: Intent? =
                    packageManager.getLaunchIntentForPackage(packageName)
                if (launchIntent != null) {
                    this@OngoingCallFragment.startActivity(launchIntent)
                }
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Horizon_FullScreenDialogCall
    }

    /**
     * Calling release on a reference-counted lock that isn't held can throw. The isHeld check
     * prevents that, and the isInitialized check covers a lock that was never created.
     */
    fun releaseProximityWakeLock() {
        if (::proximityWakeLock.isInitialized && proximityWakeLock.isHeld) {
            Timber.tag(TAG).d("Turning screen on")
            proximityWakeLock.release(1)
        }
    }

    private fun unregisterSensorListener() {
        sensorListener?.also {
            sensorManager.unregisterListener(it)
            sensorListener = null
        }
    }

    /**
     * Both the sensor and the wake lock are released here. onPause only removes the sensor
     * listener.
     */
    override fun onDetach() {
        unregisterSensorListener()
        releaseProximityWakeLock()
        super.onDetach()
    }

    override fun onPause() {
        unregisterSensorListener()
        super.onPause()
    }

    @Suppress("Deprecation")
    override fun onResume() {
        super.onResume()
        // A new listener is made on each resume and paired with the unregister in onPause.
        sensorListener = ProximitySensorListener(this)
        val context = requireContext()
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        // When the device has no proximity sensor, nothing is registered. sensorListener still
        // stays non-null until the next unregister.
        if (sensor != null) {
            sensor.also {
                sensorManager.registerListener(
                    sensorListener,
                    sensor,
                    SensorManager.SENSOR_DELAY_NORMAL
                )
            }
        }
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // An unsupported level is only logged; the lock is still created below.
        if (!powerManager.isWakeLockLevelSupported(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK
            )
        ) {
            Timber.tag(TAG).w("Wakelock isn't supported on this device!")
        }

        // The lock is created only once per fragment instance. Its tag is the package name
        // followed by ";proximity_sensor".
        if (!::proximityWakeLock.isInitialized) {
            proximityWakeLock = powerManager.newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                "${requireContext().packageName};proximity_sensor"
            )
        }
    }

    /**
     * The window layout and animations are set on every start, after the dialog window exists.
     */
    override fun onStart() {
        super.onStart()
        // Show the dialog full screen, above all other views
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setWindowAnimations(R.style.FullScreenDialogAnimation)
    }

    companion object {
        private const val TAG = "OngoingCallFragment"
    }
}
