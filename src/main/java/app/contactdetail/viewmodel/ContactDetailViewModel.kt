/*
 * Drives the contact detail screen, starting from a ContactState that holds the assisted contact,
 * display name and number and keeping it current from flows. Each ContactEffect becomes Timber
 * logging, an analytics event and a played effect. The init block subscribes to call history for
 * the contact and, for non-PHONE contacts, launches restoreMessage. It then sets button visibility
 * through updateActions and, for contacts outside COMMON_DIRECTORY and PHONE, watches the
 * favourites flow. onEvent reads the current state and checks connectivity before call, mobile and
 * room actions. The only state it writes is the error from a failed favourite toggle.
 */
package app.contactdetail.viewmodel

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.auth.AuthApi
import app.call.model.ContactCategory
import app.connectivity.InternetStateProvider
import app.contacts.ContactAction
import app.contactdetail.viewmodel.CallHistoryStateUpdate as CallDetailsObtained
import app.contactdetail.viewmodel.ConnectionErrorProvider as ConnectionError
import app.contactdetail.viewmodel.ContactDetailsProvider as EnterContactRoom
import app.contactdetail.viewmodel.ContactHistoryProvider as EditContact
import app.contactdetail.viewmodel.ContactIdStateProvider as ComposeEmail
import app.contactdetail.viewmodel.ContactNameStateProvider as CopyPhoneNumberToClipboard
import app.contactdetail.viewmodel.ContactSummaryProvider as OpenChat
import app.contactdetail.viewmodel.DialRequestProvider as MakeDialCall
import app.contactdetail.viewmodel.InitialStateProvider as CloseDetailsScreen
import app.contactdetail.viewmodel.InternetErrorProvider as OfflineModeWarning
import app.contactdetail.viewmodel.NetworkErrorProvider as NetworkError
import app.contactdetail.viewmodel.OutgoingCallRequestProvider as MakeCall
import app.contactdetail.viewmodel.PhoneNumberStateProvider as CopyMobileNumberToClipboard
import app.contactdetail.viewmodel.SearchQueryStateProvider as CopyEmailToClipboard
import app.contacts.ContactEffect
import app.contacts.ContactState
import app.udf.UdfViewModel
import app.voicemail.remote.CallProviderImpl
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import favorites4.FavoritesProvider
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import notification2.AppLocation
import notification2.NotificationDispatcher
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.ContactNotFoundException
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * The first state holds only the three assisted values; the button flags are filled in during init
 * by updateActions, before onEvent can be called.
 */
class ContactDetailViewModel @AssistedInject constructor(
    private val analytics: AnalyticsLogger,
    private val callProvider: CallProviderImpl,
    private val internetStateProvider: InternetStateProvider,
    private val notificationDispatcher: NotificationDispatcher,
    private val authRepository: AuthApi,
    private val favoritesProvider: FavoritesProvider,
    @Assisted private val contact: Contact?,
    @Assisted("displayName") private val displayName: String?,
    @Assisted("number") private val number: String,
) : UdfViewModel<ContactState, ContactEffect, ContactAction>(
    "ContactDetail",
    ContactState(
        contact = contact,
        displayName = displayName,
        number = number,
    )
) {

    companion object

    @AssistedFactory
    interface Factory {
        fun create(
            contact: Contact?,
            @Assisted("displayName") displayName: String?,
            @Assisted("number") number: String,
        ): ContactDetailViewModel
    }

    init {
        // Contacts without a directory entry are matched on their number only
        when {
            // A null contact and a PHONE contact both take the number lookup with state.number;
            // any other type is looked up by id, where the !! cannot fail because the first branch
            // already caught null. Each emission replaces the history in state through
            // CallDetailsObtained.
            state.contact == null || state.contact?.type == ContactCategory.PHONE -> callProvider.getCallHistoryByNumber(state.number)
            else -> callProvider.getCallHistoryByContactId(state.contact!!.id)
        }.onEach { call ->
            updateState(
                CallDetailsObtained(
                    items = call,
                )
            )
        }.launchIn(viewModelScope)


        // A null contact or a PHONE contact skips this; the call runs in its own coroutine so init
        // does not suspend.
        state.contact?.let { contact ->
            if (contact.type != ContactCategory.PHONE) {
                viewModelScope.launch {
                    checkForOlderCallLogs(contact)
                }
            }
        }

        // Sets the button flags from the contact and the signed-in user before any event is
        // handled.
        updateActions()

        state.contact?.let { contact ->
            when (contact.type) {
                // COMMON_DIRECTORY and PHONE contacts get clearState and no favourites
                // subscription; every other type, PERSONAL included, streams its favourite status
                // by id.
                ContactCategory.COMMON_DIRECTORY,
                ContactCategory.PHONE,
                -> updateState { clearState() }

                else -> {
                    // catch also sees errors thrown in onEach, because onEach is upstream of it;
                    // after an error the flow ends, so favourite status stops updating for the
                    // life of this view model.
                    favoritesProvider.observeContact(contact.id).onEach { contact ->
                        favoriteButtonStateLambda(contact)
                    }.catch {
                        updateState { errorOccurred(it) }
                    }.launchIn(viewModelScope)
                }
            }
        }
    }

    /**
     * Where a branch needs data, it takes it from state.contact, falling back to the assisted
     * displayName and number. Missing data either logs a ContactNotFoundException or does nothing,
     * and no effect is played.
     */
    override fun onEvent(event: ContactEffect) {
        when (event) {
            ContactEffect.BackClicked -> {
                Timber.tag(viewModelName).d("Back button clicked")
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_back",
                    screenName = viewModelName
                )
                playEffect(CloseDetailsScreen)
            }

            ContactEffect.PhoneClicked -> {
                Timber.tag(viewModelName).d("User has clicked to call $displayName")
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_call",
                    screenName = viewModelName
                )
                // The connectivity state is read once, at the click; when offline,
                // OfflineModeWarning plays and no request is built.
                if (!internetStateProvider.state.value.isConnected) {
                    Timber.tag(viewModelName)
                        .d("User tried to start a call to $displayName but had no internet")
                    playEffect(OfflineModeWarning)
                } else {
                    val internalContactCall = state.contact?.correspondence
                    // The target is the contact's phone, then its extension, then the assisted
                    // number: a contact with no phone and extension 1234 dials 1234, and a null
                    // contact dials number.
                    val internalNumberToCall = when {
                        internalContactCall?.phone != null -> {
                            internalContactCall.phone
                        }
                        else -> {
                            state.contact?.correspondence?.extension
                        }
                    }

                    // toPresence prefers the contact's display name, then the assisted
                    // displayName, then the number; contact here is the constructor value, not
                    // state.contact.
                    OutgoingCallRequest(
                        toPhone = internalNumberToCall ?: number,
                        toPresence = state.contact?.displayName
                            ?: displayName ?: number,
                        contact = contact,
                    ).run {
                        playEffect(MakeCall(this))
                    }

                }
            }

            ContactEffect.ChatClicked -> {
                Timber.tag(viewModelName).d("User has clicked to chat to $displayName")
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_chat",
                    screenName = viewModelName
                )
                // Chat needs a contact; without one the exception is only logged.
                when {
                    state.contact != null -> playEffect(OpenChat(state.contact!!))
                    else -> Timber.tag(viewModelName).e(ContactNotFoundException())
                }
            }

            ContactEffect.EmailClicked -> {
                Timber.tag(viewModelName).d("User has clicked to email $displayName")
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_email",
                    screenName = viewModelName
                )
                // Both email actions need a non-null email, and a contact without one is logged
                // the same way as a missing contact.
                when (val email = state.contact?.correspondence?.email) {
                    null -> Timber.tag(viewModelName).e(ContactNotFoundException())
                    else -> playEffect(ComposeEmail(email))
                }
            }

            ContactEffect.EmailLongClicked -> {
                Timber.tag(viewModelName).d("User has clicked to copy email for $displayName")
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_email_copy",
                    screenName = viewModelName
                )
                // Same null rule as EmailClicked, but this branch plays CopyEmailToClipboard.
                when (val email = state.contact?.correspondence?.email) {
                    null -> Timber.tag(viewModelName).e(ContactNotFoundException())
                    else -> playEffect(CopyEmailToClipboard(email))
                }
            }

            // This branch has no analytics and no connectivity check. The toggle flow is collected
            // in its own coroutine, and any error from it is stored in state as
            // UnknownContactFavoriteState.
            ContactEffect.FavoriteClicked -> {
                viewModelScope.launch {
                    favoritesProvider.toggleFavorite(contact = state.contact!!).catch {
                        updateState { errorOccurred(RepositoryResult.UnknownContactFavoriteState) }
                    }.collect()
                }
            }

            // Each Started event launches purgeMessage for the contact's id; with no contact
            // nothing happens, and unlike init the contact type is not checked.
            ContactEffect.Started -> {
                state.contact?.let { viewModelScope.launch { checkForLatestCallLogs(it) } }
            }

            // This logs the same _call button name as PhoneClicked, so analytics cannot tell the
            // two apart; when offline it plays ConnectionError instead of OfflineModeWarning.
            ContactEffect.MobileClicked -> {
                Timber.tag(viewModelName).d("User has clicked to call $displayName")
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_call",
                    screenName = viewModelName
                )
                when {
                    !internetStateProvider.state.value.isConnected -> {
                        Timber.tag(viewModelName)
                            .d("User tried to start a call to $displayName but had no internet")
                        playEffect(ConnectionError)
                    }

                    else -> {
                        // Only the mobile field is dialled, with no fallback to the assisted
                        // number, so a contact without one plays nothing. Inside also, number is
                        // the mobile and shadows the property, so toPresence falls back to the
                        // mobile.
                        state.contact?.correspondence?.mobile?.also { number ->
                            OutgoingCallRequest(
                                toPhone = number,
                                toPresence = state.contact?.displayName ?: displayName
                                ?: number,
                                contact = contact,
                            ).run {
                                playEffect(MakeDialCall(this))
                            }
                        }
                    }
                }
            }

            ContactEffect.MobileLongClicked -> {
                Timber.tag(viewModelName)
                    .d("User has clicked to copy mobile number for $displayName")
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_mobile_copy",
                    screenName = viewModelName
                )
                // Copying needs no connectivity; with no mobile number nothing is played.
                state.contact?.correspondence?.mobile?.let { number ->
                    playEffect(CopyMobileNumberToClipboard(number))
                }
            }

            ContactEffect.RoomClicked -> {
                Timber.tag(viewModelName).d("User has clicked to enter $displayName room")
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_room",
                    screenName = viewModelName
                )
                // When offline, NetworkError plays; when online with no contact, nothing happens.
                when {
                    !internetStateProvider.state.value.isConnected -> {
                        Timber.tag(viewModelName)
                            .d("User tried to go to a room but had no internet")
                        playEffect(NetworkError)
                    }

                    else -> {
                        state.contact?.let { playEffect(EnterContactRoom(it)) }
                    }
                }
            }

            // The copied value uses the same phone, extension, then assisted number chain as
            // PhoneClicked, so something is always copied and it matches what a call would dial.
            ContactEffect.PhoneLongClicked -> {
                Timber.tag(viewModelName)
                    .d("User has clicked to copy phone number for $displayName")
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_phone_copy",
                    screenName = viewModelName
                )
                (state.contact?.correspondence?.phone ?: state.contact?.correspondence?.extension ?: number).also {
                    playEffect(
                        CopyPhoneNumberToClipboard(
                            it,
                        )
                    )
                }
            }

            // Only PERSONAL contacts pass. A null contact fails the check too, since null is not
            // PERSONAL, and that branch logs a warning with no analytics.
            ContactEffect.EditClicked -> {
                when {
                    state.contact?.type != ContactCategory.PERSONAL -> {
                        Timber.tag(viewModelName)
                            .w("Cannot edit details of a non person user")
                    }

                    else -> {
                        Timber.tag(viewModelName)
                            .d("User has clicked to edut details for $displayName")
                        analytics.logButtonPress(
                            buttonName = "${viewModelName}_edit_contact",
                            screenName = viewModelName
                        )
                        state.contact?.let { playEffect(EditContact(it)) }
                    }
                }
            }
        }
    }

    /**
     * With both a contact and a signed-in user, each button follows the contact's data; otherwise
     * only the phone button shows, matching PhoneClicked, which still works from the assisted
     * number.
     */
    fun updateActions() {
        // The contact as it stands now (after an edit, the edited one), not the one the screen
        // opened with.
        val contact = state.contact
        val currentUser = authRepository.getCurrentUser()

        if (contact != null && currentUser != null) {
            // Chat is hidden while the app location equals ChatDetail for this contact's id,
            // compared with ==.
            val isChatCurrentlyActive =
                notificationDispatcher.getAppLocation() == AppLocation.ChatDetail(contact.id)

            // Chat needs three things: the contact allows chat, the current user allows chat, and
            // that chat is not already the app location.
            val isChatAvailable =
                contact.capabilities.chatEnabled && !isChatCurrentlyActive && currentUser.userDetails.capabilities.chatEnabled

            updateState {
                // Phone shows when either phone or extension is non-blank, the two fields
                // PhoneClicked dials. Rooms need both the contact and the user enabled, and edit
                // is limited to PERSONAL, the same check EditClicked makes.
                copy(
                    isPhoneButtonVisible = !contact.correspondence.phone.isNullOrBlank()
                            || !contact.correspondence.extension.isNullOrBlank(),
                    isChatButtonVisible = isChatAvailable,
                    isEmailButtonVisible = !contact.correspondence.email.isNullOrBlank(),
                    isRoomButtonVisible = contact.capabilities.roomsEnabled
                            && currentUser.userDetails.capabilities.roomsEnabled,
                    isMobileButtonVisible = !contact.correspondence.mobile.isNullOrBlank(),
                    isEditButtonVisible = contact.type == ContactCategory.PERSONAL
                )
            }
        } else {
            updateState {
                copy(
                    isPhoneButtonVisible = true,
                    isChatButtonVisible = false,
                    isEmailButtonVisible = false,
                    isRoomButtonVisible = false,
                    isMobileButtonVisible = false,
                    isEditButtonVisible = false
                )
            }

        }
    }

    /**
     * Passes the contact's id to restoreMessage; init calls this only for non-PHONE contacts.
     */
    private suspend fun checkForOlderCallLogs(contact: Contact) {
        callProvider.restoreMessage(contact.id)
    }

    /**
     * Passes the contact's id to purgeMessage, on each Started event.
     */
    private suspend fun checkForLatestCallLogs(contact: Contact) {
        callProvider.purgeMessage(contact.id)
    }

}
