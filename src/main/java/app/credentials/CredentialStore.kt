/*
 * Persists login, token and SIP settings as strings in an EncryptedSharedPreferences file, with
 * the master key and the preference file both created lazily on first read or write. Every setter
 * goes through setString and every getter through getString, keyed by the companion constants;
 * list values are first encoded to JSON with the injected Json codec. Keys never written read back
 * as null, while the ICE server list returns an empty list when its stored text cannot be decoded.
 */
package app.credentials

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONException
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.call.IceServer

/**
 * An implementation of [CredentialStoreInterface] that uses [EncryptedSharedPreferences] to securely
 * store credentials on the device's disk. All data is encrypted before being written, ensuring
 * that user credentials are not stored in plaintext.
 *
 * @param context The context used to create the encrypted preferences.
 * @param json The JSON codec for encoding and decoding credential data.
 */
class CredentialStore(context: Context, private val json: Json) : CredentialStoreInterface {
    /**
     * Name of the encrypted preference file; changing it points the store at a different, empty
     * file.
     */
    private val storeName = "key.credential-store"

    /**
     * Stored key names; renaming one leaves values saved under the old name unreachable through
     * this class.
     */
    companion object {
        private const val SIP_USER_AGENT = "key.sip_user_agent"
        private const val SIP_AUTH_USER = "key.sip_auth_user"
        private const val USERNAME = "key.username"
        private const val PASSWORD = "key.password"
        private const val REFRESH_TOKEN = "key.refresh-token"
        private const val BEARER_TOKEN = "key.bearer-token"
        private const val NOTIFICATION_TOKEN = "key.notification-token"
        private const val TOTP_TOKEN = "key.totp-token"
        private const val SIP_OUTBOUND_PROXY = "key.sip_outbound_proxy"
        private const val SIP_ICE_SERVERS = "key.sip_ice_servers"
        private const val SIP_DOMAIN = "key.sip_domain"
        private const val SIP_PASSWORD = "key.sip_password"
        private const val SIP_CONFERENCE_URI = "key.sip_conference_uri"
        private const val SIP_CONTACT_URI = "key.sip_contact_uri"
        private const val SIP_URI = "key.sip_uri"
        private const val SIP_WS_URIS = "key.sip_ws"
        private const val SIP_HTTP_URIS = "key.sip_http"
        private const val BUILD_VERSION = "key.build-version"
        private const val SIP_DISPLAY_NAME = "key.sip_display_name"
    }

    /**
     * Keystore-backed master key using AES256-GCM; lazy, so constructing the store does no key
     * work until the preferences are first touched.
     */
    private val masterKey by lazy {
        MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    }

    /**
     * Preference keys are encrypted with AES256-SIV, which is deterministic so a key name always
     * maps to the same stored entry, and values with AES256-GCM.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        EncryptedSharedPreferences.create(
            context,
            storeName,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    override val contactUri: String? get() = getString(SIP_CONTACT_URI)
    override val password: String? get() = getString(PASSWORD)
    override fun setSipPassword(sipPassword: String?) { setString(SIP_PASSWORD, sipPassword) }
    override val sipDomain: String? get() = getString(SIP_DOMAIN)
    /**
     * Stored as JSON array text; a null list becomes the JSON literal null, so the key is written
     * rather than removed.
     */
    override fun setWsUris(wsUris: List<String>?) {
        setString(SIP_WS_URIS, convertListToString(wsUris))
    }
    /**
     * encodeToString uses the nullable list type, so passing null also stores the text null
     * instead of removing the entry.
     */
    override fun setIceServers(iceServers: List<IceServer>?) {
        setString(
            SIP_ICE_SERVERS, json.encodeToString(iceServers)
        )
    }
    /**
     * Three outcomes: null when the key was never stored, the decoded list on success, and an
     * empty list after logging when the text cannot be decoded as an IceServer array.
     */
    override val iceServers: List<IceServer>? get() {
        val s = getString(SIP_ICE_SERVERS)
        try {
            val result = s?.let {
                json.decodeFromString(
                    ListSerializer(IceServer.serializer()), it
                )
            }
            return result
        } catch (e: SerializationException) {
            val logger = Timber.Forest
            // tag applies only to the next log call, which is the error logged just below.
            logger.tag("CredentialStore")
            logger.e(e)
            return emptyList()
        } catch (e: JSONException) {
            val logger = Timber.Forest
            logger.tag("CredentialStore")
            logger.e(e)
            return emptyList()
        }
    }
    override val totpToken: String? get() =  getString(TOTP_TOKEN)
    override val notificationToken: String? get() = getString(NOTIFICATION_TOKEN)
    override val userAgent: String? get() = getString(SIP_USER_AGENT)
    override val buildVersion: String? get() = getString(BUILD_VERSION)
    /**
     * Stores a fixed version string rather than one read at runtime, so buildVersion returns the
     * same text wherever this has been called.
     */
    override fun saveBuildVersion() {
        setString(BUILD_VERSION, "1.0.1475")
    }
    override fun getBearerToken(): String? = getString(BEARER_TOKEN)
    override val authUser: String? get() = getString(SIP_AUTH_USER)
    /**
     * Clears every stored field except the build version and the conference URI; username and
     * password go only when clearAuthToken is true, so session tokens can be dropped while saved
     * sign-in details remain.
     */
    override fun clear(clearAuthToken: Boolean) {
        setSipDomain(null)
        setSipUri(null)
        setContactUri(null)
        setAuthUser(null)
        setSipPassword(null)
        setUserAgent(null)
        setOutboundProxy(null)
        // The two URI lists and the ICE server list are written as the JSON text null rather than
        // removed, so a later iceServers read takes the decode path instead of the absent-key
        // null.
        setHttpUris(null)
        setWsUris(null)
        setIceServers(null)
        setDisplayName(null)
        setBearerToken(null)
        setRefreshToken(null)
        setNotificationToken(null)
        setTotpToken(null)
        if(clearAuthToken){
            setUsername(null)
            setPassword(null)
        }
    }

    override fun setSipUri(sipUri: String?) {
        setString(SIP_URI, sipUri)
    }
    override fun setBearerToken(bearerToken: String?) {
        setString(BEARER_TOKEN, bearerToken)
    }
    override fun setUsername(username: String?) {
        setString(USERNAME, username)
    }
    override fun setPassword(password: String?) {
        setString(PASSWORD, password)
    }
    override fun setAuthUser(authUser: String?) {
        setString(SIP_AUTH_USER, authUser)
    }
    override fun setNotificationToken(notificationToken: String?) {
        setString(NOTIFICATION_TOKEN, notificationToken)
    }
    override fun setTotpToken(totpToken: String?) {
        setString(TOTP_TOKEN, totpToken)
    }
    override fun setOutboundProxy(outboundProxy: String?) {
        setString(SIP_OUTBOUND_PROXY, outboundProxy)
    }

    override fun setSipDomain(sipDomain: String?) {
        setString(SIP_DOMAIN, sipDomain)
    }
    override fun setUserAgent(userAgent: String?) {
        setString(SIP_USER_AGENT, userAgent)
    }
    override fun setHttpUris(httpUris: List<String>?) {
        setString(SIP_HTTP_URIS, convertListToString(httpUris))
    }
    override fun setDisplayName(displayName: String?) {
        setString(SIP_DISPLAY_NAME, displayName)
    }
    override fun setContactUri(contactUri: String?) {
        setString(SIP_CONTACT_URI, contactUri)
    }


    override val outboundProxy: String? get() = getString(SIP_OUTBOUND_PROXY)
    override val username: String? get() = getString(USERNAME)
    override fun getRefreshToken(): String? = getString(REFRESH_TOKEN)
    override val displayName: String? get() = getString(SIP_DISPLAY_NAME)
    override fun setConferenceUri(conferenceUri: String?) {
        setString(SIP_CONFERENCE_URI, conferenceUri)
    }
    override val conferenceUri: String? get() = getString(SIP_CONFERENCE_URI)
    override val sipPassword: String? get() = getString(SIP_PASSWORD)
    override fun setRefreshToken(refreshToken: String?) {
        setString(REFRESH_TOKEN, refreshToken)
    }


    /**
     * A null list becomes the non-null JSON text null, so setString always receives a value from
     * here.
     */
    private fun convertListToString(value: List<String>?): String {
        return json.encodeToString(value)
    }

    /**
     * apply updates the in-memory map at once and writes to disk asynchronously, so a read right
     * after a set sees the new value even before the write finishes.
     */
    private fun setString(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    /**
     * The parameter is the preference key; a key that was never stored yields the null default.
     */
    private fun getString(serverUri: String): String? {
        return sharedPreferences.getString(serverUri, null)
    }
}
