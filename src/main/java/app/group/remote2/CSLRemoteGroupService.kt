/*
 * Adapts the app's group service interface to Retrofit calls: each method builds any request body,
 * invokes the matching GroupApi endpoint inside client.createResultFlow, and returns the resulting
 * ApiResult. The class holds no state beyond its two injected collaborators, so calls may be made
 * in any order.
 */
package app.group.remote2

import app.data.result.ApiResult
import app.data.result2.ResultFlowFactory
import app.group.remote.GroupApi as RemoteGroupService
import java.time.LocalDateTime
import java.time.ZoneOffset
import uk.co.prilano.horizon.data.remote.entities.group.CreateGroupPersons
import uk.co.prilano.horizon.data.remote.entities.group.CreateGroupRQ
import uk.co.prilano.horizon.data.remote.entities.group.CreateGroupRS
import uk.co.prilano.horizon.data.remote.entities.group.GroupHistoryRS
import uk.co.prilano.horizon.data.remote.entities.group.GroupInfoRS
import uk.co.prilano.horizon.data.remote.entities.group.UpdateGroupNameRQ

/**
 * RemoteGroupService is an import alias for app.group.remote.GroupApi, while the api field's
 * GroupApi is the Retrofit interface in this package, so the two names refer to different types.
 */
class CSLRemoteGroupService(
    private val client: ResultFlowFactory,
    private val api: GroupApi
) : RemoteGroupService {

    override suspend fun createGroup(groupName: String, contact:List<CreateGroupPersons>)
            : ApiResult<CreateGroupRS> {
        val request = CreateGroupRQ(groupName, contact)
        // Only the lambda is handed over, so the HTTP call runs when the factory invokes it.
        return client.createResultFlow {
            api.createGroup(request)
        }
    }

    override suspend fun updateGroupName(groupId: String, groupName: String)
            : ApiResult<Void> {
        val request = UpdateGroupNameRQ(groupName)
        return client.createResultFlow {
            api.updateGroupName(groupId, request)
        }
    }

    override suspend fun getGroupHistory(groupId: String?, oldest: LocalDateTime)
            : ApiResult<GroupHistoryRS> {
        // The LocalDateTime is read as UTC wall time, so 10:00 becomes 10:00Z whatever the device
        // time zone.
        return client.createResultFlow {
            // A missing group id is sent as an empty path segment.
            api.getOldestHistory(groupId ?: "", oldest.toInstant(ZoneOffset.UTC))
        }
    }

    override suspend fun getGroupInfo(groupId: String)
            : ApiResult<GroupInfoRS> {
        return client.createResultFlow {
            api.getGroupInfo(groupId)
        }
    }

    override suspend fun getGroupHistoryAfter(groupId: String?, latest: LocalDateTime)
            : ApiResult<GroupHistoryRS> {
        // Same conversion as getGroupHistory, but the bound goes to the endpoint that sends
        // latestModified instead of oldestModified.
        return client.createResultFlow {
            // A missing group id is sent as an empty path segment.
            api.getLatestHistory(groupId ?: "", latest.toInstant(ZoneOffset.UTC))
        }
    }

    /**
     * Removal and addition hit the same group/person path and differ only in HTTP verb.
     */
    override suspend fun removeGroupMember(groupId: String, contactID: String)
            : ApiResult<Void> {
        return client.createResultFlow {
            api.removeContactFromGroup(groupId, contactID)
        }
    }

    override suspend fun addGroupMember(groupId: String, contactID: String)
            : ApiResult<Void> {
        return client.createResultFlow {
            api.addContactToGroup(groupId, contactID)
        }
    }

    /**
     * Leaving is the member's own removal from the group.
     */
    override suspend fun leaveGroup(groupId: String, personId: String): ApiResult<Void> =
        removeGroupMember(groupId, personId)
}
