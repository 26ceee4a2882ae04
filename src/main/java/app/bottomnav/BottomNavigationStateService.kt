/*
 * Keeps the bottom bar's state in one StateFlow that changes only through reducers, and starts or
 * stops the badge collectors as the signed-in user changes. handleContactChanged picks a tab
 * reducer, applies it together with the user id, and launches three collectors in the caller's
 * scope only when the user id differs from the one shown. A null contact cancels those collectors
 * and applies ResetState. checkForDND makes one read per call and touches only the More badge.
 */
package app.bottomnav

import app.calls.forwarding.CallForwardingRepository
import app.config.UserProvider
import app.data.result.Outcome
import app.feature.toggles.FeatureToggleStore
import app.room.mapper.RoomApi
import app.voicemail.remote.CallProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import message.MessageProvider
import preferences.PreferencesStore
import ui.state.BottomNavigationState
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * The bottom bar's state. The signed-in user picks the tabs: a user without chat gets
 * SetAlternateState, the swap-contacts experiment puts favourites in place of rooms
 * (SetDisconnectedState), everyone else gets SetConnectedState. While a user is signed in, the
 * unread chat messages, unread call log entries and room participants feed the badges.
 */
class BottomNavigationStateService(
    val contactRepository: UserProvider,
    private val messageRepository: MessageProvider,
    private val roomRepository: RoomApi,
    private val callRepository: CallProvider,
    val dndRepository: PreferencesStore,
    private val callSettingsRepository: CallForwardingRepository,
    private val featureFlags: FeatureToggleStore,
) {
    /**
     * The writable state behind stateFlow; changes in this class go through updateState.
     */
    val mutableStateFlow = MutableStateFlow(BottomNavigationState())
    val stateFlow: StateFlow<BottomNavigationState> = mutableStateFlow.asStateFlow()

    /**
     * Collectors started for the current user, kept so they can be cancelled when another user
     * signs in or the user signs out.
     */
    private var badgeJobs = emptyList<Job>()

    /**
     * update may run the reducer more than once if another write lands first, so a reducer should
     * only build the new state and do nothing else.
     */
    fun updateState(reducer: (BottomNavigationState) -> BottomNavigationState) {
        mutableStateFlow.update(reducer)
    }

    /**
     * Same as updateState, but the reducer has the state as its receiver, so callers can write
     * copy(...) directly.
     */
    fun setState(reducer: BottomNavigationState.() -> BottomNavigationState) = updateState(reducer)

    fun dispatch(reducer: (BottomNavigationState) -> BottomNavigationState) = updateState(reducer)

    fun setShadowVisibility(isVisible: Boolean) =
        updateState { it.copy(isBottomNavigationShadowVisible = isVisible) }

    fun setNavBarVisibility(isVisible: Boolean) =
        updateState { it.copy(isBottomNavigationVisible = isVisible) }

    /** Applies the tabs of the user signed in now, if they differ from the ones shown. */
    fun checkForStateChange(scope: CoroutineScope) {
        handleContactChanged(contactRepository.getCurrentUserContact(), scope)
    }

    fun handleContactChanged(contact: Contact?, scope: CoroutineScope) {
        // Sign-out: the badge jobs are cancelled and forgotten before the reset, so the next
        // signed-in user starts fresh collectors.
        if (contact == null) {
            badgeJobs.forEach { it.cancel() }
            badgeJobs = emptyList()
            updateState(ResetState)
            return
        }
        // The order matters: a user without chat gets SetAlternateState even while the swap toggle
        // is on.
        val tabs = when {
            !contact.capabilities.chat -> SetAlternateState
            featureFlags.getSwapMyContactsToggle().isEnabled -> SetDisconnectedState
            else -> SetConnectedState
        }
        val current = stateFlow.value
        // Nothing changes when the same user is shown and the chosen reducer would leave
        // refreshStateCheck as it is, for example a second call for the same user with the toggle
        // unchanged.
        if (current.userId == contact.id && tabs(current).refreshStateCheck == current.refreshStateCheck) return
        updateState { tabs(it).copy(userId = contact.id) }

        // current was read before the update, so it still holds the previous user id; a tab change
        // for the same user keeps the running collectors.
        if (current.userId != contact.id) {
            badgeJobs.forEach { it.cancel() }
            badgeJobs = listOf(
                scope.launch {
                    val collector = UnreadMessageNotificationsCollector(this@BottomNavigationStateService)
                    messageRepository.observeUnreadCount().collect { collector(it) }
                },
                scope.launch {
                    callRepository.getUnreadCountFlow().collect { count ->
                        setState { copy(unreadCallLogNotifications = count) }
                    }
                },
                scope.launch {
                    val collector = RoomNotificationsCollector(this@BottomNavigationStateService)
                    // A null participant count is passed on as zero.
                    roomRepository.observeParticipantCount().collect { collector(it ?: 0) }
                },
            )
        }
    }

    /** Marks the More tab while do-not-disturb is on. */
    fun checkForDND(scope: CoroutineScope) {
        // The read is a suspend call, so it runs in the caller's scope; an outcome other than
        // Success leaves the badge as it was.
        scope.launch {
            val dnd = callSettingsRepository.getDoNotDisturb()
            if (dnd is Outcome.Success) {
                setState { copy(showMoreMenuBadge = dnd.body.active) }
            }
        }
    }
}
