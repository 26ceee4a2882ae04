package app.stores.convertors

import app.mappers.CurrentUserMapper

/**
 * Holds the contact mapper the group history store maps senders with; declares no members of its own.
 */
class ConversionContext(val contactMapper : CurrentUserMapper) {
}
