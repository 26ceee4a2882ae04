package app.mfa.setup

/**
 * Only ServerError carries data, which is its message.
 */
sealed class ErrorResult {
    //Default state
    object Empty : ErrorResult()

    object Hidden : ErrorResult()

    //Represents the error state with the error message
    data class ServerError(val message: String) : ErrorResult()
}
