package app.data.result

/**
 * The codes an [Outcome.Failure] carries; ErrorCodeNames prints them.
 */
object ErrorType {
    const val UNKNOWN = 1           // GENERIC_ERROR
    const val AUTH_ERROR = 2        // INVALID_CREDENTIALS
    const val MFA_ERROR = 3         // TOTP_REGISTRATION_REQUIRED
    const val MFA_REQUIRED = 4      // TOTP_LOGIN_REQUIRED
    const val INVALID_CODE = 5      // TOTP_INVALID_CODE
    const val LOCKED = 6            // TOTP_LOCKED
    const val RoomLocked = 7        // ROOM_NO_PERMISSION
    const val RoomUnavailable = 8   // ROOM_NOT_CREATED
}
