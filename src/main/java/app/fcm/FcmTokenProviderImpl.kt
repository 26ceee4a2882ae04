package app.fcm

import app.credentials.CredentialStoreInterface

/**
 * Reads the token FCMNotificationService.onNewToken stored in the credential store.
 */
class FcmTokenProviderImpl(private val credentials: CredentialStoreInterface) : FcmTokenProvider {
    override suspend fun getToken(): String? = credentials.notificationToken
}
