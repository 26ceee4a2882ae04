/*
 * Exception that carries a caller-supplied message about failing to remove a contact from a group.
 */
package uk.co.prilano.horizon.domain.entities

class RemoveContactFromGroupError(message: String) : Exception(message)
