/*
 * Declares suspending remote operations on groups: reading history and info, creating groups,
 * changing membership and renaming. Each returns an ApiResult wrapping a response entity, or Void
 * where no body is expected.
 */
package app.group.remote

import app.data.result.ApiResult
import java.time.LocalDateTime
import uk.co.prilano.horizon.data.remote.entities.group.CreateGroupPersons
import uk.co.prilano.horizon.data.remote.entities.group.CreateGroupRS
import uk.co.prilano.horizon.data.remote.entities.group.GroupHistoryRS
import uk.co.prilano.horizon.data.remote.entities.group.GroupInfoRS

interface GroupApi {
    /**
     * Only the two history calls accept a nullable groupId. Both take a LocalDateTime and return
     * the same GroupHistoryRS type.
     */
    suspend fun getGroupHistory(groupId: String?, date: LocalDateTime): ApiResult<GroupHistoryRS>
    suspend fun getGroupInfo(groupId: String): ApiResult<GroupInfoRS>
    suspend fun getGroupHistoryAfter(groupId: String?, date: LocalDateTime): ApiResult<GroupHistoryRS>
    suspend fun addGroupMember(groupId: String, personId: String): ApiResult<Void>
    suspend fun createGroup(name: String, persons: List<CreateGroupPersons>): ApiResult<CreateGroupRS>
    suspend fun removeGroupMember(groupId: String, personId: String): ApiResult<Void>
    suspend fun leaveGroup(groupId: String, personId: String): ApiResult<Void>
    suspend fun updateGroupName(groupId: String, name: String): ApiResult<Void>
}
