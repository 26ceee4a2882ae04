package uk.co.prilano.horizon.ui.screens.evnevio.main.data

import app.call.ui.CallScreenState
import app.call2.Call
import app.call2.CallState
import app.credentials.CredentialStoreInterface
import app.events.ViewEvent
import app.internalevent.InternalEventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import obtavo.ObtaVoBus
import ongoingcall.CallStateHandler
import ongoingcall.ClearAllStateReducer
import ongoingcall.EmptyEventProvider
import ongoingcall.ErrorStateProvider
import ongoingcall.InternalEventBusListener
import ongoingcall.MaxCallsErrorProvider
import ongoingcall.ParticipantsListener
import ongoingcall.ResetStateReducer
import ongoingcall.RoomsSocketsListener
import ongoingcall.SetConnectedFlagReducer
import ongoingcall.SetPendingFlagReducer
import uk.co.prilano.horizon.domain.entities.auth.User
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall
import uk.co.prilano.horizon.domain.entities.core.RoomParticipant
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEvent

// The names the ongoing call view model reads its collaborators under.

internal fun InternalEventBus.getEvents() = events
internal fun ObtaVoBus.getEvents() = events
internal fun CredentialStoreInterface.getConferenceUri() = conferenceUri
internal val User.userDetails get() = user

/** The far end of the call: the address it was placed to. */
internal val Call.remoteAddress get() = destination

/** A room call's room is the thread it belongs to. */
internal val OngoingCall.roomId get() = threadId

/** A contact that stands for a room. */
internal val Contact.isRoom get() = capabilities.room

// The current state's fields, read straight off the state flow.
val StateFlow<CallScreenState>.calls get() = value.calls
val StateFlow<CallScreenState>.callInFocusIndex get() = value.callInFocusIndex
val StateFlow<CallScreenState>.handledRequests get() = value.handledRequests
val StateFlow<CallScreenState>.allCalls get() = value.allCalls

// The stateless effect and reducer objects, handed over as themselves.
internal val MaxCallsErrorProvider.instance get() = this
internal val ErrorStateProvider.instance get() = this
internal val EmptyEventProvider.instance get() = this
internal val SetConnectedFlagReducer.instance get() = this
internal val ClearAllStateReducer.instance get() = this
internal val ResetStateReducer.instance get() = this
internal val SetPendingFlagReducer.instance get() = this

// The listeners are invoked for each value their flow emits.
internal fun Flow<CallState>.onEach(handler: CallStateHandler) = onEach { handler(it) }
internal fun Flow<ViewEvent>.onEach(listener: InternalEventBusListener) = onEach { listener(it) }
internal fun Flow<List<RoomParticipant>>.onEach(listener: ParticipantsListener) = onEach { listener(it) }
internal fun Flow<MireRioEvent>.onEach(listener: RoomsSocketsListener) = onEach { listener(it) }
