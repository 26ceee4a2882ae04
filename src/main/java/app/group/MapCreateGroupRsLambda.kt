/*
 * Builds local chat data from a create-group response: one group, each returned person mapped to a
 * contact entity, and one active cross-reference per person linking it to the group, with empty
 * message and event lists.
 */
package app.group

import history.ChatHistoryData
import app.data.model.LocalGroup
import app.data.model.LocalGroupCrossRef
import uk.co.prilano.horizon.data.remote.entities.group.CreateGroupRS

suspend fun mapCreateGroupRsLambda(createGroupRS: CreateGroupRS, dispatchers: GroupProviderMapper): ChatHistoryData {
    val group = LocalGroup(
        createGroupRS.id,
        createGroupRS.createdDate,
        createGroupRS.name
    )
    val contacts = createGroupRS.persons.map {
        dispatchers.contactMapper.toEntity(it)
    }
    val groupsCrossRefs = contacts.map {
        LocalGroupCrossRef(createGroupRS.id, it.id, true)
    }
    val groups = listOf(group)
    return ChatHistoryData(groups, groupsCrossRefs, contacts, emptyList(), emptyList())
}
