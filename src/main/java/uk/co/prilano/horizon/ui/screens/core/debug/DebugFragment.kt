/*
 * Shows a debug screen with connectivity, websocket and token diagnostics, and lets the user copy
 * or share logs. The view model drives it: render receives each DebugState and fills the views,
 * and onEffect handles one-off effects (toasts, clipboard copy, zipping and sharing logs).
 * bindViews wires the buttons and creates the two log adapters. releaseResources detaches and
 * drops those adapters, so render's safe calls on them do nothing after that point. onResume sends
 * a Resumed event to the view model every time the fragment resumes, including the first time.
 */
package uk.co.prilano.horizon.ui.screens.core.debug

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import chat.addDivider
import app.connection.state.ConnectionStates
import app.connectivity.LogArchiver
import app.credentials.CredentialStoreInterface
import app.debug.CrashTestClickListener
import app.debug.DebugActionClickListener
import app.debug.DebugBackClickListener
import app.debug.DebugEffect
import app.debug.DebugEvent
import app.debug.DebugLogAdapter
import app.debug.DebugNavigationClickListener
import app.debug.DebugState
import app.debug.HiltDebugFragmentBase
import timber.log.Timber
import resources.ResourceHelpers
import app.udf.ViewEffect
import app.udf.ViewState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.CannotCreateLogsFile
import uk.co.prilano.horizon.ui.screens.core.databinding.FragmentDebugBinding
import app.udf.viewBinding
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class DebugFragment : HiltDebugFragmentBase(
    "DebugScreen",
    R.layout.fragment_debug
) {

    /**
     * Injected store that getDeviceInfo reads for the build version and username; it is lateinit,
     * so reading it before injection throws.
     */
    @Inject
    lateinit var credentialsStore: CredentialStoreInterface

    /**
     * Used only by the DismissEffect branch to build the zip of logs that gets shared.
     */
    @Inject
    lateinit var fileStorageHelper: LogArchiver

    /**
     * Binding for the fragment_debug layout, shared by bindViews, render and releaseResources.
     */
    val viewBinding: FragmentDebugBinding by viewBinding(FragmentDebugBinding::bind)

    /**
     * Created in bindViews and set back to null in releaseResources; it is nullable so render can
     * skip it with ?. once it has been released.
     */
    private var logAdapter: DebugLogAdapter? = null
    private var callLogAdapter: DebugLogAdapter? = null

    override val viewModel: DebugViewModel by viewModels()

    /**
     * Clears the adapter and layout manager on both RecyclerViews before dropping the adapter
     * fields, so neither list keeps references to them.
     */
    override fun releaseResources() {
        viewBinding.listLogs.setAdapter(null)
        viewBinding.listLogs.setLayoutManager(null)
        viewBinding.listCallLogs.setAdapter(null)
        viewBinding.listCallLogs.setLayoutManager(null)
        logAdapter = null
        callLogAdapter = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.onEvent(DebugEvent.Resumed)
    }

    /**
     * The when is used as a statement, so any effect that matches no branch is ignored without
     * error.
     */
    override fun onEffect(effect: ViewEffect) {
        when (effect) {
            is DebugEffect.ShowMessage -> {
                Toast.makeText(
                    requireContext().applicationContext,
                    effect.message,
                    Toast.LENGTH_LONG
                ).show()
            }
            is DebugEffect.CopyToClipboard -> {
                // The copied text is stored as plain text under the label "logs", then a toast
                // confirms the copy.
                val clipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("logs", effect.message)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    requireContext().applicationContext,
                    R.string.copied_to_clipboard,
                    Toast.LENGTH_LONG
                ).show()
            }
            // Zips the logs, builds an ACTION_SEND intent and opens a chooser with the zip
            // attached. Nothing is shared if the zip cannot be read.
            DebugEffect.DismissEffect -> {
                try {
                    // The zip name is "reports-" followed by the current ISO local date-time, so
                    // it contains a 'T' separator and colons. getDeviceInfo is called here and
                    // again for the body text, so the two calls are made separately.
                    val zippedLog = fileStorageHelper.zipLogs(
                        zipFileName = "reports-${
                            LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                        }",
                        systemDetails = getDeviceInfo()
                    )
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, "Report logs")
                        // The device info goes into the message body as text, in addition to being
                        // passed into the zip.
                        putExtra(Intent.EXTRA_TEXT, getDeviceInfo())
                    }
                    // Attaches the zip and starts the chooser only when the file is non-null,
                    // exists and is readable. Otherwise, only an error is logged.
                    if (zippedLog != null && zippedLog.exists() && zippedLog.canRead()) {
                        // The authority is built from the activity's localClassName plus
                        // ".provider". A FileProvider must be registered under that exact
                        // authority, with a path covering the zip's location.
                        val uri: Uri = FileProvider.getUriForFile(
                            requireContext(),
                            requireActivity().localClassName + ".provider",
                            zippedLog
                        )
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        startActivity(
                            Intent.createChooser(
                                intent,
                                getString(R.string.pick_an_email_provider)
                            )
                        )
                    } else {
                        // Timber.tag applies only to the next log call on the same thread, so it
                        // must come right before Timber.e.
                        Timber.tag("DebugScreen")
                        Timber.e(CannotCreateLogsFile())
                    }
                } catch (e: IllegalArgumentException) {
                    // Reached when FileProvider.getUriForFile rejects the file, for example when
                    // it lies outside the provider's configured roots. The error is logged and no
                    // share sheet appears.
                    Timber.tag("DebugScreen")
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * Runs the wiring once per view: the toolbar and buttons get listeners built from this
     * fragment, and each list gets a new adapter.
     */
    override fun bindViews() {
        with(viewBinding) {
            // Toolbar
            toolbar.setNavigationOnClickListener(DebugBackClickListener(this@DebugFragment, 0))
            // The second argument selects the action the listener performs
            buttonIncomingCall.setOnClickListener(DebugBackClickListener(this@DebugFragment, 1))
            buttonCopyLogs.setOnClickListener(DebugActionClickListener(this@DebugFragment, 1))
            buttonForceCrash.setOnClickListener(CrashTestClickListener.instance)
            buttonDb.setOnClickListener(DebugNavigationClickListener(this@DebugFragment, 0))
            buttonSendLogs.setOnClickListener(DebugActionClickListener(this@DebugFragment, 2))
            buttonLogOut.setOnClickListener(DebugActionClickListener(this@DebugFragment, 0))
            buttonRestartWs.setOnClickListener(DebugNavigationClickListener(this@DebugFragment, 1))
            // Lists
            logAdapter = DebugLogAdapter()
            // setHasFixedSize tells the RecyclerView that content changes do not resize the list
            // itself, so it can skip layout passes for its own size.
            listLogs.run {
                addDivider(this)
                setHasFixedSize(true)
                adapter = logAdapter
                layoutManager = LinearLayoutManager(requireContext())
            }
            callLogAdapter = DebugLogAdapter()
            listCallLogs.run {
                addDivider(this)
                setHasFixedSize(true)
                adapter = callLogAdapter
                layoutManager = LinearLayoutManager(requireContext())
            }
        }
    }

    /**
     * The cast throws ClassCastException if the view model ever emits a state other than
     * DebugState.
     */
    override fun render(viewState: ViewState) {
        viewState as DebugState

        val isOnline = viewState.isOnline
        with(viewBinding) {
            // The internet status text and colour come from the same flag: green "Has Internet" or
            // red "No Internet".
            textInternetStatus.text = if (isOnline) "Has Internet" else "No Internet"
            if (isOnline) {
                textInternetStatus.setTextColor(
                    ResourceHelpers.ColorLoader.load(requireContext(), android.R.color.holo_green_dark)
                )
            } else {
                textInternetStatus.setTextColor(
                    ResourceHelpers.ColorLoader.load(requireContext(), android.R.color.holo_red_dark)
                )
            }
        }
        val messageWsState = viewState.messageWSState
        val messageWsLogs = viewState.messageWSLogs
        val messageWsAverageUpTime = viewState.messageWSAverageUpTime
        val messageWsDropCount = viewState.messageWSDropCount
        viewBinding.run {
            textWebsocketStatus.text = ConnectionStates.toStateName(messageWsState)
            // The status is coloured green only when the state value is exactly 4; every other
            // value is shown in red.
            if (messageWsState == 4) {
                textWebsocketStatus.setTextColor(
                    ResourceHelpers.ColorLoader.load(requireContext(), android.R.color.holo_green_dark)
                )
            } else {
                textWebsocketStatus.setTextColor(
                    ResourceHelpers.ColorLoader.load(requireContext(), android.R.color.holo_red_dark)
                )
            }
            logAdapter?.submitMessages(messageWsLogs)
            // lastIndex is -1 for an empty list, so e0 is called only when there is at least one
            // log entry.
            if (messageWsLogs.isNotEmpty()) {
                listLogs.e0(messageWsLogs.lastIndex)
            }
            textWsUptime.run {
                // An average uptime of 0 shows "No drops yet..."; any other value, for example 42,
                // shows as "42 (Seconds)".
                text = if (messageWsAverageUpTime == 0) "No drops yet..."
                else "$messageWsAverageUpTime (Seconds)"
            }
            textWsDrops.text = messageWsDropCount.toString()
        }
        val callWsState = viewState.callWSState
        val callWsLogs = viewState.callWSLogs
        val callWsAverageUpTime = viewState.callWSAverageUpTime
        val callWsDropCount = viewState.callWSDropCount
        viewBinding.run {
            textCallWebsocketStatus.text = ConnectionStates.toStateName(callWsState)
            if (callWsState == 4) {
                textCallWebsocketStatus.setTextColor(
                    ResourceHelpers.ColorLoader.load(requireContext(), android.R.color.holo_green_dark)
                )
            } else {
                textCallWebsocketStatus.setTextColor(
                    ResourceHelpers.ColorLoader.load(requireContext(), android.R.color.holo_red_dark)
                )
            }
            // This repeats the message-websocket rendering for the call websocket, using the same
            // colour rule and the same empty-list guard.
            callLogAdapter?.submitMessages(callWsLogs)
            if (callWsLogs.isNotEmpty()) {
                listCallLogs.e0(callWsLogs.lastIndex)
            }
            textCallWsUptime.run {
                text = if (callWsAverageUpTime == 0) "No drops yet..."
                else "$callWsAverageUpTime (Seconds)"
            }
            textCallWsDrops.text = callWsDropCount.toString()
            // Tokens, endpoint and build version are shown exactly as the state provides them,
            // with no formatting.
            textUserToken.text = viewState.token
            textFcmToken.text = viewState.notificationToken
            textUserEndpoint.text = viewState.userEndpoint
            textVersionBuild.text = viewState.buildVersion
        }
    }

    /**
     * Builds a multi-line text of build and device fields plus the stored username and the
     * ANDROID_ID. The lint suppression covers that hardware-ID read.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceInfo(): String {
        return try {
            "Build: ${credentialsStore.buildVersion} " +
                    "\nBrand: ${Build.BRAND} " +
                    "\nModel: ${Build.MODEL} " +
                    "\nID: ${Build.ID} " +
                    "\nSDK: ${Build.VERSION.SDK_INT} " +
                    "\nManufacture: ${Build.MANUFACTURER} " +
                    "\nBrand: ${Build.BRAND} " +
                    "\nUser: ${credentialsStore.username} " +
                    "\nType: ${Build.TYPE} " +
                    "\nBase: 1 " +
                    "\nIncremental: ${Build.VERSION.INCREMENTAL} " +
                    "\nBoard: ${Build.BOARD} " +
                    "\nHost: ${Build.HOST} " +
                    "\nFingerPrint: ${Build.FINGERPRINT} " +
                    "\nVersion Code: ${Build.VERSION.RELEASE} " +
                    "\nDeviceID: ${
                        Settings.Secure.getString(
                            requireActivity().contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                    }"
        } catch (e: IllegalStateException) {
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity; in that case the error is logged and an empty string is returned instead
            // of the device info.
            Timber.tag("DebugScreen")
            Timber.e(e)
            ""
        }
    }

    companion object
}
