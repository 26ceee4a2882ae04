package uk.co.prilano.horizon.domain.entities

/**
 * Exception whose message is always the same fixed text, whatever argument is passed.
 */
class ContactNotFoundException(s: String? = null) : Exception("Contact was not found in current call list") {
    /**
     * Overrides message so callers always read this text, never null.
     */
    override val message: String
        get() = "Contact was not found in current call list"
}
