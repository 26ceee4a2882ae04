package app.credentials

import uk.co.prilano.horizon.domain.entities.call.IceServer

/**
 * Interface for managing secure storage of application credentials.
 *
 * This interface abstracts the underlying implementation of credential storage
 * from components that need to read or write this sensitive data.
 *
 * Implementations are responsible for handling the persistence and retrieval of
 * data securely, with appropriate encryption and protection mechanisms in place.
 */
interface CredentialStoreInterface {
    /**
     * Every value is nullable. Setters accept null, and clear relies on that to erase entries.
     */
    val contactUri: String?
    val password: String?
    val sipDomain: String?
    val iceServers: List<IceServer>?
    val totpToken: String?
    val notificationToken: String?
    val userAgent: String?
    val buildVersion: String?
    fun getBearerToken(): String?
    val authUser: String?
    val outboundProxy: String?
    val username: String?
    fun getRefreshToken(): String?
    val displayName: String?
    val conferenceUri: String?
    val sipPassword: String?

    fun clear(clearAuthToken: Boolean)
    fun setSipPassword(sipPassword: String?)
    fun setIceServers(iceServers: List<IceServer>?)
    /**
     * The ws, http and SIP URI setters have no matching getter on this interface.
     */
    fun setWsUris(wsUris: List<String>?)
    fun setUserAgent(userAgent: String?)
    /**
     * Takes no argument; the implementation supplies the stored value itself.
     */
    fun saveBuildVersion()
    fun setBearerToken(bearerToken: String?)
    fun setUsername(username: String?)
    fun setPassword(password: String?)
    fun setRefreshToken(refreshToken: String?)
    fun setAuthUser(authUser: String?)
    fun setNotificationToken(notificationToken: String?)
    fun setSipUri(sipUri: String?)
    fun setTotpToken(totpToken: String?)
    fun setSipDomain(sipDomain: String?)
    fun setHttpUris(httpUris: List<String>?)
    fun setConferenceUri(conferenceUri: String?)
    fun setDisplayName(displayName: String?)
    fun setOutboundProxy(outboundProxy: String?)
    fun setContactUri(contactUri: String?)

}
