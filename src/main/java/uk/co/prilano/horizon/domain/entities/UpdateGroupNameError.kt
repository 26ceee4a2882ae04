/*
 * Carries a caller-supplied message as an exception for group name updates.
 */
package uk.co.prilano.horizon.domain.entities

class UpdateGroupNameError(message: String) : Exception(message)
