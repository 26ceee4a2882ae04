/*
 * Turns a stored group with members into a domain group, or null for null input; absent active or
 * inactive member lists become empty contact lists.
 */
package app.group

import app.data.model.LocalGroupWithMembers
import uk.co.prilano.horizon.domain.entities.core.Group

suspend fun localToDomainGroupLambda(group: LocalGroupWithMembers?, dispatchers: GroupProviderMapper): Group? =
    group?.run {
        Group(
            group.group.id,
            group.group.name,
            group.group.createdDate,
            group.activeMembers.orEmpty().map {
                dispatchers.contactMapper.toContact(it)
            },
            group.inactiveMembers.orEmpty().map {
                dispatchers.contactMapper.toContact(it)
            }
        )
    }
