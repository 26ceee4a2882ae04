/*
 * Bundles the group dispatcher with the contact mapper used by the group mapping functions.
 */
package app.group

import app.mappers.CurrentUserMapper as ContactMapper
import kotlinx.coroutines.CoroutineDispatcher

class GroupProviderMapper(
    val groupApi: CoroutineDispatcher,
    val contactMapper: ContactMapper
)
