package users

import uk.co.prilano.horizon.domain.entities.auth.User

/**
 * A user who administers meeting rooms: the sign-in token grants the room capability.
 */
fun User.isAdminUser(): Boolean = userDetails.capabilities.room
