/*
 * Routes each incoming external event to the work it triggers. Incoming-call events are packed
 * into WorkManager input data and enqueued as a one-time worker. Every other event type is handled
 * in a coroutine launched on the injected scope and dispatched by type. Most handlers load or
 * build data inside withContext on services.dispatcher, write the result to one of the injected
 * stores, and then show or clear a notification through roomStateStore. The class keeps no mutable
 * state of its own, so all state lives in the injected stores.
 */
package app.events.mapper

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.mappers.CurrentUserMapper as ContactMapper
import app.internalevent.InternalEventBus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notification2.Notification2
import notification2.NotificationDispatcher
import app.room.mapper.RoomApi
import app.favorites2.AddressStore
import app.favorites2.LocalDataStore
import app.favorites2.SettingsStore
import timber.log.Timber
import uk.co.prilano.horizon.data.remote.entities.events.ChatExternalEvent
import uk.co.prilano.horizon.data.remote.entities.events.Connected
import uk.co.prilano.horizon.data.remote.entities.events.ConnectionError
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent
import uk.co.prilano.horizon.data.remote.entities.events.GroupEventExternalEvent
import uk.co.prilano.horizon.data.remote.entities.events.GroupType
import uk.co.prilano.horizon.data.remote.entities.events.IncomingCallNotification
import uk.co.prilano.horizon.data.remote.entities.events.PresenceExternalEvent
import uk.co.prilano.horizon.data.remote.entities.events.PresenceSubscription
import uk.co.prilano.horizon.data.remote.entities.events.PresenceSubscriptionResponse
import uk.co.prilano.horizon.data.remote.entities.events.RoomAccessRequest
import uk.co.prilano.horizon.data.remote.entities.events.RoomAccessRequestAccepted
import uk.co.prilano.horizon.data.remote.entities.events.RoomAccessRequestPayload
import uk.co.prilano.horizon.data.remote.entities.events.RoomAccessRequestRejected
import uk.co.prilano.horizon.data.remote.entities.events.ScreenShareAccepted
import uk.co.prilano.horizon.data.remote.entities.events.ScreenShareRequest
import uk.co.prilano.horizon.data.remote.entities.events.VoicemailDecreaseEvent
import uk.co.prilano.horizon.data.remote.entities.events.VoicemailIncreaseEvent
import uk.co.prilano.horizon.data.remote.entities.events.WSDisconnected
import uk.co.prilano.horizon.data.remote.entities.group.ChatRemoteGroupEvent
import uk.co.prilano.horizon.data.remote.entities.group.MembershipChangeRemoteGroupEvent
import uk.co.prilano.horizon.data.remote.entities.group.ScreenShareGroupEvent
import uk.co.prilano.horizon.data.worker.HandleIncomingCallWorker
import app.events.ViewEvent
import app.voicemail.store.VoicemailRepository

class ExternalEventBusImpl @Inject constructor(
    private val membershipRepository: AddressStore,
    private val services: EventServices,
    private val chatRepository: LocalDataStore,
    private val groupRepository: SettingsStore,
    private val roomAccessNotifier: RoomApi,

    private val eventPublisher: InternalEventBus,
    private val contactRepository: ContactMapper,
    private val roomStateStore: NotificationDispatcher,
    private val voicemailRepository: VoicemailRepository,
    private val scope: CoroutineScope,
    private val context: Context
) :
    ExternalEventBus {


    /**
     * Returns at once in both branches: an incoming call only enqueues work, and all other events
     * run in a launched coroutine. Handlers for separate events can therefore interleave at their
     * withContext suspension points.
     */
    override fun handleEvent(event: ExternalEvent) {
        if (event is IncomingCallNotification) {
            // The four call fields go into WorkManager Data under fixed string keys, and
            // HandleIncomingCallWorker must read back exactly these keys. A null field is stored
            // as a null string rather than being rejected.
            val data = Data.Builder()
                .putString("key.callId", event.call.callId)
                .putString("key.kamailioInstance", event.call.kamailioInstance)
                .putString("key.callingNumber", event.call.callingNumber)
                .putString("key.displayName", event.call.displayName)
                .build()
            Timber.tag("ExternalEventBus").d("starting HandleIncomingCallWorker")
            // With RUN_AS_NON_EXPEDITED_WORK_REQUEST, WorkManager runs the request as ordinary
            // work when the app's expedited quota is used up, instead of dropping it.
            val workRequest = OneTimeWorkRequestBuilder<HandleIncomingCallWorker>()
                .setInputData(data)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()
            // The work runs under WorkManager rather than the injected scope, so cancelling that
            // scope does not stop call handling.
            WorkManager.getInstance(context).enqueue(workRequest)
        } else {
            // IncomingCallNotification can never reach this branch, which is why it appears below
            // only as a no-op case.
            scope.launch {
                when (event) {
                    is GroupEventExternalEvent ->
                        handleGroupEvent(event)

                    is ChatExternalEvent ->
                        handleChatEvent(event)


                    is PresenceExternalEvent -> handlePresenceEvent(event)

                    is RoomAccessRequestRejected -> {
                        // Both the accepted and rejected branches map the payload owner to a
                        // contact first, then post a view event and show a notification built from
                        // that same contact.
                        val contact = contactRepository.toContact(event.payload.owner)
                        eventPublisher.postEvent(ViewEvent.RoomAccessDenied(contact))
                        roomStateStore.showRoomRequestDeniedNotification(Notification2.RoomAccessRequestDeniedNotification(contact))
                    }

                    is RoomAccessRequestAccepted -> {
                        val contact = contactRepository.toContact(event.payload.owner)
                        eventPublisher.postEvent(ViewEvent.RoomAccessAccepted(contact))
                        roomStateStore.showRoomRequestAcceptedNotification(
                            Notification2.RoomAccessRequestAcceptedNotification(
                                contact
                            )
                        )
                    }

                    is RoomAccessRequest -> handleRoomAccessRequest(event.payload)

                    // Connection and screen share events need no handling here.
                    is WSDisconnected -> {
                    }

                    is Connected -> {
                    }

                    is ConnectionError -> {
                    }

                    is ScreenShareAccepted -> {
                    }

                    is ScreenShareRequest -> {
                    }


                    is VoicemailIncreaseEvent -> handleVoicemailIncrease(event)

                    is VoicemailDecreaseEvent -> handleVoicemailDecrease(event)

                    // Incoming calls are handled above; subscription replies need nothing here.
                    is IncomingCallNotification, is PresenceSubscription, is PresenceSubscriptionResponse -> Unit
                }
            }

        }
    }

    /**
     * The group type and the inner event type together choose one of six paths. GROUP chats and
     * membership changes go to chatRepository, ROOM chats and membership changes go to
     * groupRepository, and screen-share group events are ignored for both types.
     */
    private suspend fun handleGroupEvent(event: GroupEventExternalEvent) {
        val payload = event.payload
        when (payload.group.type) {
            GroupType.GROUP -> {
                when (payload.event) {
                    is ChatRemoteGroupEvent -> {
                        // The history load runs on services.dispatcher. The store write that
                        // follows runs back on the scope's own context.
                        val chatMessage = withContext(services.dispatcher) {
                            loadGroupChatHistory(services, event)
                        }

                        // Chat messages pass true to setSynced, while the membership change below
                        // passes false. Only GROUP chat messages lead to a notification.
                        chatRepository.setSynced(chatMessage, true)
                        val notification =
                            withContext(services.dispatcher) { buildGroupChatNotification(services, event) }
                        roomStateStore.showGroupChatNotification(notification)
                    }

                    is MembershipChangeRemoteGroupEvent -> {
                        val membership = withContext(services.dispatcher) {
                            loadMembershipChangeHistory(services, event)
                        }
                        chatRepository.setSynced(membership, false)
                    }

                    is ScreenShareGroupEvent -> Unit
                }
            }

            // ROOM events call updateSetting with the same true/false split as GROUP events, but
            // no notification is shown for any ROOM event.
            GroupType.ROOM -> {
                when (payload.event) {
                    is ChatRemoteGroupEvent -> {
                        val chatMessage = withContext(services.dispatcher) {
                            loadRoomChatHistory(services, event)
                        }
                        groupRepository.updateSetting(chatMessage, true)
                    }

                    is MembershipChangeRemoteGroupEvent -> {
                        val membership = withContext(services.dispatcher) {
                            loadRoomMembershipHistory(services, event)
                        }
                        groupRepository.updateSetting(membership, false)
                    }

                    is ScreenShareGroupEvent -> Unit
                }
            }
        }
    }

    /**
     * The count from the payload replaces the stored count rather than being added to it. For
     * example, a payload count of 3 stores 3, whatever the previous value was.
     */
    private suspend fun handleVoicemailIncrease(event: VoicemailIncreaseEvent) {
        voicemailRepository.updateVoicemailCount(event.payload.count)
        val notification= services.createVoicemailNotification(event)

        // createVoicemailNotification may return null, and in that case only the count is updated
        // and nothing is shown.
        if (notification != null) {
            roomStateStore.showVoicemailNotification(notification)
        }
    }


    /**
     * The voicemail notification is cleared on every decrease, even when the new count is still
     * above zero.
     */
    private suspend fun handleVoicemailDecrease(event: VoicemailDecreaseEvent) {
        voicemailRepository.updateVoicemailCount(event.payload.count)
        roomStateStore.clearVoicemailNotification()
    }



    /**
     * The message is first stored with setSynced(…, true), and only then is the notification built
     * and shown. If loading or storing throws, no notification appears.
     */
    private suspend fun handleChatEvent(event: ChatExternalEvent) {
        val chatOneToOneMessage = withContext(services.dispatcher) {
            loadChatHistory(services, event)
        }

        chatRepository.setSynced(chatOneToOneMessage, true)
        val notification =
            withContext(services.dispatcher) { buildChatNotification(services, event) }
        roomStateStore.showChatNotification(notification)

    }


    /**
     * An event for a user who is not in membershipRepository is dropped without any error.
     */
    private suspend fun handlePresenceEvent(event: PresenceExternalEvent) {
        val contact = membershipRepository.findAddress(event.payload.user) ?: return
        // copy replaces only the presence field and keeps every other field of the stored address.
        val updated = contact.copy(presence = event.payload.presence.state)
        // Presence updates pass true to saveAddresses, whereas the room access request handler
        // passes false for its contact.
        membershipRepository.saveAddresses(listOf(updated), true)
    }



    /**
     * loadRoomAccessRequest returns a pair that is destructured into the setting and the contact.
     * Both are saved before the notification is built from them.
     */
    private suspend fun handleRoomAccessRequest(payload: RoomAccessRequestPayload) {

        val (setting, contact) = withContext(services.dispatcher) {
            loadRoomAccessRequest(services, payload)
        }

        groupRepository.saveSetting(setting)
        membershipRepository.saveAddresses(listOf(contact), false)
        val notification = withContext(services.dispatcher) {
            buildRoomAccessNotification(services, setting, contact)
        }
        roomStateStore.showRoomRequestNotification(notification)
        // resetRoomState runs last, only after the setting and contact are saved and the
        // notification is shown. Any exception earlier in this method skips it.
        roomAccessNotifier.resetRoomState()
    }

    companion object
}
