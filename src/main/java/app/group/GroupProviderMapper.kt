package app.group

import app.data.mapper.ContactMapper
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds the dispatcher for group mapping work and the contact mapper.
 */
class GroupProviderMapper(
    val dispatcher: CoroutineDispatcher,
    val contactMapper: ContactMapper
)
