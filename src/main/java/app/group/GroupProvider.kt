/*
 * Declares the group operations. Observation and group creation are exposed as Flows. Membership
 * and name changes suspend once and report the result through Outcome. The group lookup suspends
 * once and returns a nullable Group.
 */
package app.group

import app.data.result.Outcome
import kotlinx.coroutines.flow.Flow
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Group

interface GroupProvider {

    fun getGroupUpdatesWithGroupId(groupId: String): Flow<Group>

    fun syncGroupContacts(
        groupId: String,
        contacts: List<Contact>
    ): Flow<Outcome<Nothing>>

    /**
     * Creates the group on the server with these members, stores it and emits it as read back.
     */
    fun createGroup(name: String, contacts: List<Contact>): Flow<Outcome<Group>>

    /**
     * The Outcome<Nothing> result carries no body, so callers can only tell success from failure.
     */
    suspend fun addContactToGroup(
        groupId: String,
        contactId:String
    ) : Outcome<Nothing>

    suspend fun removeSelfFromGroup(groupId: String) : Outcome<Nothing>

    /**
     * Emits a Boolean membership state for one contact in one group, rather than a single answer.
     */
    fun isContactInGroup(groupId: String, contactId: String): Flow<Boolean>

    suspend fun getGroup(groupId: String) : Group?

    suspend fun updateGroupName(groupId: String, name: String) : Outcome<Nothing>

    suspend fun setAllMessagesAsReadForGroup(groupId: String)
    suspend fun updateGroupInfo(group: Group)

}
