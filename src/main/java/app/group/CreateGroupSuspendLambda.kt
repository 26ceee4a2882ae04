/*
 * Creates a group remotely and reports the outcome to a flow collector. The contacts become
 * request persons. A failed call is logged and emitted as a failure. A successful response is
 * mapped on the group dispatcher into local chat data, written to the cache, then read back by id.
 * Only that re-read group is emitted as success, and if it cannot be found a failure is emitted
 * instead.
 */
package app.group

import app.data.result.ApiResult
import app.data.result.Outcome
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import uk.co.prilano.horizon.data.remote.entities.group.CreateGroupPersons
import uk.co.prilano.horizon.data.remote.entities.group.CreateGroupRS
import uk.co.prilano.horizon.domain.entities.CreateGroupError
import uk.co.prilano.horizon.domain.entities.GroupUnavailableException
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Group

suspend fun createGroupSuspendLambda(
    provider: GroupProviderImpl, name: String, contacts: List<Contact>, scope: FlowCollector<Outcome<Group>>
) {
    val log = Timber

    val createGroupPersonsList = contacts.map { CreateGroupPersons(it.id) }
    val result = provider.remoteSource.createGroup(name, createGroupPersonsList)

    if (result !is ApiResult.Success) {
        // Timber tags apply to the next log call only, so each branch sets the tag right before
        // logging.
        log.tag("GroupProvider")
        log.e("Error creating group $result")
        with(provider) { result.logFailure(CreateGroupError(result.toString())) }
        return scope.emit(Outcome.Failure())
    } else {
        log.tag("GroupProvider")
        log.i("Successfully created group: ${(result.body as CreateGroupRS).id}")
    }

    val createdGroup = withContext(provider.dispatchers.groupApi) {
        mapCreateGroupRsLambda(result.body as CreateGroupRS, provider.dispatchers)
    }

    // persist the group data
    provider.cache.setSynced(createdGroup, false)

    val group = provider.getGroup((result.body as CreateGroupRS).id)
    if (group != null) {
        scope.emit(Outcome.Success(group))
    } else {
        log.tag("GroupProvider")
        log.e(GroupUnavailableException())
        scope.emit(Outcome.Failure())
    }
}
