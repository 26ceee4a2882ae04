/*
 * Implements GroupProvider with a remote group API for changes and a local data store for reads
 * and observation. A membership or name change goes to the server first. Only an ApiResult.Empty
 * reply is mirrored into the store and turned into Outcome.Empty. Any other reply is logged and
 * becomes Outcome.Failure. Stored records are converted to domain Groups on dispatchers.groupApi.
 */
package app.group

import app.config.UserProvider
import app.data.result.ApiResult
import app.data.result.Outcome
import app.favorites2.LocalDataStore
import app.group.localToDomainGroupLambda as localToDomainGroup
import app.group.mapGroupInfoToGroupLambda as mapGroupInfoToGroup
import app.group.remote.GroupApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.AddContactToGroupError
import uk.co.prilano.horizon.domain.entities.GetGroupInfoError
import uk.co.prilano.horizon.domain.entities.RemoveContactFromGroupError
import uk.co.prilano.horizon.domain.entities.UpdateGroupNameError
import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.domain.entities.core.Contact

class GroupProviderImpl(
    internal val remoteSource: GroupApi,
    internal val cache: LocalDataStore,
    private val contactSource: UserProvider,
    internal val dispatchers: GroupProviderMapper
) : GroupProvider {

    /**
     * Maps the given group plus the fetched info body into store data off the caller's context,
     * then writes it with merge = false. A failed fetch is only logged, so the caller gets no
     * signal.
     */
    override suspend fun updateGroupInfo(group: Group) {
        val id = group.id
        when (val result = remoteSource.getGroupInfo(id)) {
            is ApiResult.Success -> {
                cache.setSynced(
                    data = withContext(dispatchers.groupApi) {
                        mapGroupInfoToGroup(group, result.body, dispatchers)
                    },
                    merge = false
                )
            }
            else -> {
                // Timber.tag applies only to the next log call on this thread, which is the
                // warning below.
                Timber.tag("GroupProvider")
                Timber.w("Unable to update group with id: $id")
                result.logFailure(GetGroupInfoError(result.toString()))
            }
        }
    }

    /**
     * Only ApiResult.Empty counts as success here. Any other result, including one carrying a
     * body, returns Failure and leaves the local membership flag untouched.
     */
    suspend fun removeContactFromGroup(groupId: String, contactId: String): Outcome<Nothing> {
        when(val result = remoteSource.removeGroupMember(groupId, contactId)){
            is ApiResult.Empty ->{
                cache.setFlagged(groupId, contactId, false)
                return Outcome.Empty
            }
            else -> {
                Timber.tag("GroupProvider")
                Timber.w("Unable to remove contact from group")
                result.logFailure(RemoveContactFromGroupError(result.toString()))
                return Outcome.Failure()
            }
        }
    }

    /**
     * Runs entirely on local data with no server call. Every cached message of the group is saved
     * back as a copy with read = true.
     */
    override suspend fun setAllMessagesAsReadForGroup(groupId: String) {
        cache.listByGroup(groupId).also { messages ->
            cache.saveMessages(
                messages.map { it.copy(read = true) }
            )
        }
    }

    /**
     * A non-Success current-user lookup returns Failure before any server call. Otherwise this
     * behaves exactly like removing that user's id.
     */
    override suspend fun removeSelfFromGroup(groupId: String): Outcome<Nothing> {
        return when(val outCome  = contactSource.getCurrentUser()){
            is Outcome.Success -> {
                removeContactFromGroup(groupId, outCome.body.id)
            }
            else -> {Outcome.Failure() }
        }
    }

    /**
     * The cached name changes only after the server confirms with Empty.
     */
    override suspend fun updateGroupName(groupId: String, name: String): Outcome<Nothing>{
        when(val result = remoteSource.updateGroupName(groupId, name)){
            is ApiResult.Empty -> {
                cache.renameFavorite(groupId, name)
                return Outcome.Empty
            }
            else -> {
                Timber.tag("GroupProvider")
                Timber.w("Error updating group name")
                result.logFailure(UpdateGroupNameError(result.toString()))
                return Outcome.Failure()
            }
        }
    }

    override fun getGroupUpdatesWithGroupId(groupId: String): Flow<Group> {
        // mapNotNull drops emissions whose conversion yields null, so collectors only ever receive
        // mapped groups.
        return cache.observeFavorite(groupId).mapNotNull {
            withContext(dispatchers.groupApi) {
                localToDomainGroup(it, dispatchers)
            }
        }
    }

    override suspend fun getGroup(groupId: String): Group? {
        // The store lookup runs on the caller's context; only the conversion is moved to
        // dispatchers.groupApi.
        val favorite = cache.findFavorite(groupId)
        return withContext(dispatchers.groupApi) {
            localToDomainGroup(favorite, dispatchers)
        }
    }

    /**
     * Same pattern as removal, but it sets the flag to true.
     */
    override suspend fun addContactToGroup(groupId: String, contactId:String): Outcome<Nothing> {
        when(val cacheResult = remoteSource.addGroupMember(groupId, contactId)){
            is ApiResult.Empty ->{
                cache.setFlagged(groupId, contactId, true)
                return Outcome.Empty
            }
            else -> {
                Timber.tag("GroupProvider")
                Timber.w("Unable to add contact to group")
                cacheResult.logFailure(AddContactToGroupError(cacheResult.toString()))
                return Outcome.Failure()
            }
        }

    }

    override fun syncGroupContacts(
        groupId: String,
        contacts: List<Contact>
    ): Flow<Outcome<Nothing>> {
        // The flow is cold, so flags are cleared only when it is collected. It completes without
        // emitting any Outcome.
        return flow {
            contacts.forEach { cache.setFlagged(groupId, it.id, false) }
        }
    }

    // Network errors are not reported as exceptions.
    fun ApiResult<*>.logFailure(exception: Exception) {
        // Every other failure kind is logged at error level, wrapped in the given exception built
        // from the result's text.
        if (this !is ApiResult.NetworkError) {
            Timber.tag("GroupProvider")
            Timber.e(exception)
        }
    }

    /**
     * Each collection runs createGroupSuspendLambda with this provider, the arguments and the
     * collector, which does all emitting.
     */
    override fun createGroup(name: String, contacts: List<Contact>): Flow<Outcome<Group>> =
        flow { createGroupSuspendLambda(this@GroupProviderImpl, name, contacts, this) }

    override fun isContactInGroup(groupId: String, contactId: String): Flow<Boolean> {
        // Returns the store's flow directly, with no dispatcher switch or mapping.
        return cache.observeExists(groupId, contactId)
    }

    companion object
}
