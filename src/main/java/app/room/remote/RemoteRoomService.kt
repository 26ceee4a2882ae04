/*
 * Exposes the room HTTP endpoints of RoomApi through the RoomApi3 contract. Each override passes
 * its arguments to the matching RoomApi method inside a lambda, and hands that lambda to
 * apiCallHandler.createResultFlow instead of calling the endpoint itself. The class holds no state
 * beyond its two collaborators, and no method depends on another having run first.
 */
package app.room.remote

import app.data.result2.ResultFlowFactory
import app.room.RoomApi3
import uk.co.prilano.horizon.data.remote.services.room.service.RoomAccessResponseRQ

class RemoteRoomService(private val apiCallHandler: ResultFlowFactory, private val roomApi: RoomApi,) : RoomApi3 {
    /**
     * The lambda is only passed on here, not invoked; when and how often the request runs is
     * decided by createResultFlow.
     */
    override suspend fun requestAccessToRoom(personId: String) = apiCallHandler.createResultFlow { roomApi.requestAccessToRoom(personId) }
    override suspend fun getRecentRooms() = apiCallHandler.createResultFlow { roomApi.getRecentRooms() }
    override suspend fun getRoomHistory(roomId: String) = apiCallHandler.createResultFlow { roomApi.getRoomHistory(roomId) }
    override suspend fun joinContactsRoom(contactId: String) = apiCallHandler.createResultFlow { roomApi.joinContactsRoom(contactId) }
    override suspend fun joinConference(threadId: String) = apiCallHandler.createResultFlow { roomApi.joinConference(threadId) }
    override suspend fun leaveOwnRoom() = apiCallHandler.createResultFlow { roomApi.leaveOwnRoom() }
    override suspend fun joinOwnRoom() = apiCallHandler.createResultFlow { roomApi.joinOwnRoom() }
    override suspend fun getGuestLink() = apiCallHandler.createResultFlow { roomApi.getGuestLink() }
    override suspend fun refreshGuestLink() = apiCallHandler.createResultFlow { roomApi.refreshGuestLink() }
    override suspend fun leaveContactsRoom(contactId: String) = apiCallHandler.createResultFlow { roomApi.leaveContactsRoom(contactId) }
    /**
     * The caller supplies the whole relative request path, and only the accept flag is wrapped
     * into the request body.
     */
    override suspend fun respondToRoomAccessRequest(path: String, accept: Boolean) = apiCallHandler.createResultFlow { roomApi.respondToRoomAccessRequest(path, RoomAccessResponseRQ(accept)) }
    override suspend fun lockOwnRoom() = apiCallHandler.createResultFlow { roomApi.lockOwnRoom() }
    override suspend fun unlockOwnRoom() = apiCallHandler.createResultFlow { roomApi.unlockOwnRoom() }
    /**
     * The callStatus query is fixed to "active", so this method can only fetch participants with
     * that status.
     */
    override suspend fun getParticipants(threadId: String) = apiCallHandler.createResultFlow { roomApi.getParticipants(threadId, "active") }
}
