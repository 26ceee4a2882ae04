package users

import uk.co.prilano.horizon.domain.entities.auth.User

/**
 * A user who administers meeting rooms: the sign-in token grants the room capability.
 */
fun User.isAdminUser(): Boolean = userDetails.capabilities.room

/**
 * A soft-phone user: the sign-in token grants no chat, so the app offers calls only.
 */
fun User.isRestrictedUser(): Boolean = !userDetails.capabilities.chat
