package app.fcm

/**
 * The device's Firebase Cloud Messaging token, which sign-in sends as the device id.
 */
interface FcmTokenProvider {
    /**
     * Null until Firebase has handed the app a token.
     */
    suspend fun getToken(): String?
}
