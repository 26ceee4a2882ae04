package app.stores.convertors

import mappers.ContactMapper

/**
 * Holds a ContactMapper privately and declares no members of its own.
 */
class ConversionContext(private val contactMapper : ContactMapper) {
}
