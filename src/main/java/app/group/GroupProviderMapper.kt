package app.group

import app.data.mapper.ContactMapper
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds the dispatcher for group mapping work and the contact mapper.
 */
class GroupProviderMapper(
    val groupApi: CoroutineDispatcher,
    val contactMapper: ContactMapper
)
