/*
 * Shows the call history list with filter tabs, pull-to-refresh, a voicemail button and an
 * unread-voicemail badge on that button. bindViews turns user input into CallLogAction events for
 * the view model, renderUI applies each CallLogState, and handleEffect reacts to one-off
 * CallLogEvent values by navigating or stopping the refresh spinner. The list adapter, layout
 * manager, tab listener, badge and last badge count live in fields of CallHistoryState, which
 * bindViews sets and releaseResources clears. renderUI therefore depends on bindViews having run
 * first, and badge creation is deferred through a main-thread handler.
 */
package uk.co.prilano.horizon.ui.screens.callhistory.presentation

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.callhistory.ui.ActionRunner
import app.callhistory.ui.CallHistoryHiltFragment
import app.callhistory.ui.CallHistoryState
import app.callhistory.ui.CallHistoryTabListener
import app.callhistory.ui.NavDestinationListener
import app.callhistory.ui.SelectedSetter
import app.callhistory.ui.SwipeRefreshListener
import app.calllog2.CallLogAction
import app.calllog2.CallLogEvent
import app.calllog2.CallLogState
import app.calllog3.CallFilter
import app.chat.addDivider
import app.navigation.NavDirections
import app.navigation.Navigator
import unnamed.SettingsClickListener
import app.ui.utils.BottomScrollListener
import app.ui.utils.ScrollChangeListener
import app.udf.viewBinding
import app.voicemail.remote.VoicemailApi
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.CallLog
import uk.co.prilano.horizon.ui.screens.callhistory.data.CallHistoryViewModel
import uk.co.prilano.horizon.ui.screens.callhistory.databinding.FragmentCallLogsBinding
import ui.calllog.CallLogAdapter

@AndroidEntryPoint
class CallHistoryFragment :
    CallHistoryHiltFragment<FragmentCallLogsBinding, CallLogState, CallLogEvent, CallLogAction, CallHistoryViewModel>(
        "CallHistoryScreen",
        R.layout.fragment_call_logs
    ) {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var tracker: VoicemailApi

    override val viewModel: CallHistoryViewModel by viewModels()

    val viewBinding by viewBinding(FragmentCallLogsBinding::bind)

    /**
     * The same instance is registered in bindViews and removed in releaseResources; removal only
     * works with the instance that was added.
     */
    private val onBackPressedCallback = NavDestinationListener(this, 0)

    /**
     * This handler is bound to the main looper, so posted badge work runs on the UI thread, where
     * views may be touched.
     */
    private val badgeHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the at most one badge-creation task still waiting in badgeHandler, so it can be
     * cancelled before a new post or on release.
     */
    private var pendingBadge: Runnable? = null
    /**
     * Wires every view listener to a view model event and stores the adapter, layout manager and
     * tab listener in CallHistoryState for use by renderUI and releaseResources.
     */
    override fun bindViews() {
        with(viewBinding) {
            val context = requireContext()

            val onHistoryItemClicked: (CallLog) -> Unit = { item ->
                viewModel.onEvent(CallLogAction.LogItemClicked(item))
            }

            val onTabSelected: (CallFilter) -> Unit = {
                viewModel.onEvent(CallLogAction.TabSelected(it))
            }
            val onRetryClicked: () -> Unit = {
                viewModel.onEvent(CallLogAction.RetryClicked)
            }

            val onVoicemailScreenShown: () -> Unit = {
                viewModel.onEvent(CallLogAction.ScreenShown)
            }

            val onVoicemailScreenDisposed: () -> Unit = {
                viewModel.onEvent(CallLogAction.Dismissed)
            }

            // Both objects are kept in CallHistoryState; renderUI calls submitList through a safe
            // call, so a list arriving before this point is dropped.
            CallHistoryState.callHistoryStore = CallLogAdapter(onHistoryItemClicked)
            CallHistoryState.layoutManager = LinearLayoutManager(context)

            listCallHistory.apply {
                layoutManager = CallHistoryState.layoutManager
                adapter = CallHistoryState.callHistoryStore
                addDivider()

                // The bottom scroll listener gets the retry callback, wrapped in ActionRunner.
                CallHistoryState.layoutManager?.let {
                    addOnScrollListener(BottomScrollListener(it, ActionRunner(onRetryClicked)))
                }
                setOnScrollChangeListener(
                    ScrollChangeListener(SelectedSetter(this@with), this)
                )
            }

            // Pulling to refresh sends CallLogAction.Dismissed; the spinner is turned off again
            // only by CallLogEvent.ReloadEvent in handleEffect.
            swipeToRefresh.setOnRefreshListener(
                SwipeRefreshListener(onVoicemailScreenDisposed, 0)
            )

            // The listener is stored so that releaseResources can remove this exact instance from
            // the tabs.
            CallHistoryState.tabListener = CallHistoryTabListener(onTabSelected)

            with(tabsCallHistory) {
                CallHistoryState.tabListener?.let {
                    addOnTabSelectedListener(it)
                }
            }
            buttonVoicemail.setOnClickListener(
                SettingsClickListener(onVoicemailScreenShown, 6)
            )
            viewEmpty.imageEmpty.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_contact_phone)
            )
            (viewEmpty.textEmptyTitle as TextView).text = context.getString(R.string.no_calls)
            viewEmpty.textEmptyMessage.text = context.getString(R.string.you_dont_have_any_calls)
        }
        // Paired with the removal at the end of releaseResources, so the listener does not outlive
        // the view.
        findNavController().addOnDestinationChangedListener(onBackPressedCallback)
    }

    /**
     * Handles one-off events that must not be replayed like state: two of them navigate, and the
     * reload event ends the refresh spinner started by pull-to-refresh.
     */
    override fun handleEffect(effect: CallLogEvent) {
        when (effect) {
            is CallLogEvent.OpenCallLog -> {
                navigator.navigate(
                    this@CallHistoryFragment,
                    NavDirections.ContactDetail(
                        effect.contact,
                        effect.name,
                        effect.number
                    )
                )
            }

            CallLogEvent.NoContentEvent -> {
                navigator.navigate(this@CallHistoryFragment, NavDirections.Voicemails)
            }

            CallLogEvent.ReloadEvent -> {
                viewBinding.swipeToRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Applies the whole state on every call: visibility, list contents, enabled tabs and, last,
     * the voicemail badge.
     */
    override fun renderUI(state: CallLogState) {
        with(viewBinding) {
            val context = requireContext()

            // Syncs the badge with the unread count, using CallHistoryState.selectedTab as the
            // last count shown. For example, a count of 3 with no badge posts a task that creates
            // a badge showing 3. A later count of 5 updates that badge in place. A count of 0
            // detaches the badge and records 0. A count equal to the last shown one changes
            // nothing.
            fun showBadge() {
                val unreadCount = state.unreadVoicemailCount
                if (unreadCount == 0 && CallHistoryState.adapter == null) {
                    return
                }
                if (unreadCount == 0) {
                    CallHistoryState.adapter?.let {
                        BadgeUtils.detachBadgeDrawable(it, buttonVoicemail)
                        CallHistoryState.adapter = null
                        CallHistoryState.selectedTab = state.unreadVoicemailCount
                        return
                    }
                }
                // Skips the badge work when the count matches what is already shown, so repeated
                // renders of the same state do nothing.
                if (unreadCount != CallHistoryState.selectedTab) {
                    val badge = CallHistoryState.adapter
                    if (badge == null) {
                        // The button has to be laid out before a badge can be anchored to it
                        pendingBadge?.let { badgeHandler.removeCallbacks(it) }
                        // The task reads the count from the state captured by this render, not
                        // from any later one.
                        val task = Runnable {
                            pendingBadge = null
                            val newBadge = BadgeDrawable.create(context)
                            newBadge.number = state.unreadVoicemailCount
                            BadgeUtils.attachBadgeDrawable(newBadge, buttonVoicemail)
                            CallHistoryState.adapter = newBadge
                            CallHistoryState.selectedTab = state.unreadVoicemailCount
                        }
                        pendingBadge = task
                        // Each re-post first cancels the previous task, so renders inside the 50
                        // ms window leave only the newest task to attach a badge.
                        badgeHandler.postDelayed(task, 50)
                    } else {
                        badge.number = unreadCount
                        CallHistoryState.selectedTab = state.unreadVoicemailCount
                    }
                }
            }

            listCallHistory.isVisible = state.isCallHistoryVisible
            viewEmpty.root.isVisible = state.isEmptyStateVisible
            // The callback runs once the new list is applied, so item decorations are recomputed
            // for the changed rows.
            CallHistoryState.callHistoryStore?.submitList(state.callHistory) {
                listCallHistory.invalidateItemDecorations()
            }
            frameVoicemail.isVisible = state.voicemailEnabled
            // Only tabs at positions 1 to 3 are enabled or disabled here; position 0 is never
            // changed. A disabled tab is drawn at half opacity.
            val incomingTab = tabsCallHistory.getTabAt(1)?.customView
            incomingTab?.isEnabled = state.isIncomingEnabled
            incomingTab?.alpha = if (state.isIncomingEnabled) 1f else 0.5f
            val outgoingTab = tabsCallHistory.getTabAt(2)?.customView
            outgoingTab?.isEnabled = state.isOutgoingEnabled
            outgoingTab?.alpha = if (state.isOutgoingEnabled) 1f else 0.5f
            val missedTab = tabsCallHistory.getTabAt(3)?.customView
            missedTab?.isEnabled = state.isMissedEnabled
            missedTab?.alpha = if (state.isMissedEnabled) 1f else 0.5f
            showBadge()
        }
    }

    /**
     * Undoes bindViews so CallHistoryState no longer holds views or this fragment's context after
     * the view is gone.
     */
    override fun releaseResources() {
        with(viewBinding) {
            listCallHistory.adapter = null
            listCallHistory.layoutManager = null
            CallHistoryState.callHistoryStore = null
            CallHistoryState.layoutManager = null
            CallHistoryState.tabListener?.let {
                tabsCallHistory.removeOnTabSelectedListener(it)
            }
            CallHistoryState.tabListener = null
            // The pending task is cancelled before the badge is detached; otherwise it could still
            // attach a badge to the released button.
            pendingBadge?.let { badgeHandler.removeCallbacks(it) }
            pendingBadge = null
            CallHistoryState.adapter?.let {
                BadgeUtils.detachBadgeDrawable(it, buttonVoicemail)
                CallHistoryState.adapter = null
                // Resetting the last shown count to 0 means that the next bind redraws a badge for
                // any nonzero count.
                CallHistoryState.selectedTab = 0
            }
        }
        findNavController().removeOnDestinationChangedListener(onBackPressedCallback)
    }
}
