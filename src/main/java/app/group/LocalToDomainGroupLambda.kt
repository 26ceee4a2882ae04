package app.group

import app.data.model.LocalGroupWithMembers
import uk.co.prilano.horizon.domain.entities.core.Group

suspend fun localToDomainGroupLambda(group: LocalGroupWithMembers?, dispatchers: GroupProviderMapper): Group? =
    group?.run {
        Group(
            group.group.id,
            group.group.name,
            group.group.createdDate,
            group.activeMembers.map {
                dispatchers.contactMapper.toDomain(it)
            },
            group.inactiveMembers.map {
                dispatchers.contactMapper.toDomain(it)
            }
        )
    }
