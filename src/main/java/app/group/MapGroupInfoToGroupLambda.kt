/*
 * Merges a refreshed group info response with the known domain group into local chat data, keeping
 * the local id and creation date but taking the remote name; message and event lists stay empty.
 */
package app.group

import history.ChatHistoryData
import app.data.model.LocalEvent
import app.data.model.LocalGroup
import app.data.model.LocalGroupCrossRef
import app.data.model.LocalMessage
import uk.co.prilano.horizon.data.remote.entities.group.GroupInfoRS
import uk.co.prilano.horizon.domain.entities.core.Group

suspend fun mapGroupInfoToGroupLambda(
    group: Group, groupInfo: GroupInfoRS, dispatchers: GroupProviderMapper
): ChatHistoryData {

    val localGroup = LocalGroup(
        group.id,
        group.createdDate,
        groupInfo.name
    )
    val persons = groupInfo.persons.map { dispatchers.contactMapper.toEntity(it) }
    val messages = mutableListOf<LocalMessage>()
    val notifications = mutableListOf<LocalEvent>()

    // Create a list of LocalGroupCrossRef for remote persons
    val groupContacts = persons.map {
        LocalGroupCrossRef(localGroup.id, it.id, true)
    }.toMutableList()

    // Add local members missing from the remote list as inactive
    (group.activeMembers + group.inactiveMembers).forEach { contact ->
        if (groupContacts.none { it.contactId == contact.id }){
            // For example, remote persons A and B with local members B and C give active
            // cross-references for A and B plus an inactive one for C. A contact found in both
            // local lists still gets one entry, because each added entry is checked too.
            groupContacts.add(LocalGroupCrossRef(localGroup.id, contact.id, false))
        }
    }
    val groups = listOf(localGroup)
    return ChatHistoryData(groups, groupContacts.toList(), persons.toList(), messages, notifications)
}
