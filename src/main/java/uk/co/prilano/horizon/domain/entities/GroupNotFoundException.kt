package uk.co.prilano.horizon.domain.entities

/**
 * Exception whose fixed message text embeds the given group id.
 */
class GroupNotFoundException(groupId: String) : Exception("Group with id $groupId should not be null when updating name")
