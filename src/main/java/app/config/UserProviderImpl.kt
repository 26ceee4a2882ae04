/*
 * Keeps the current user's contact in a local address store in step with a remote API, and copies
 * the remote user configuration into credential, preference and server-URL stores. Write methods
 * call the remote API first and change local storage only on an accepted result. Reads go straight
 * to the address store and map entities through contactMapper. Failures return Outcome.Failure.
 * Presence updates need a user already saved, for example by updateCurrentUser.
 */
package app.config

import app.credentials.CredentialStoreInterface
import app.data.result.ApiResult
import app.data.result.Outcome
import app.favorites2.AddressStore
import app.janus.JanusUrlsStore
import app.call.model.Presence
import preferences.PreferencesStore
import app.socket.api.RemoteApi
import app.mappers.CurrentUserMapper as ContactMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import contacts2.PhonebookContactsProvider
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.ContactUnavailableException
import uk.co.prilano.horizon.domain.entities.GetCurrentUserError
import uk.co.prilano.horizon.domain.entities.GetUserConfigError
import uk.co.prilano.horizon.domain.entities.SetUserPresenceError
import uk.co.prilano.horizon.domain.entities.core.Contact

class UserProviderImpl(
    private val remoteSource: RemoteApi,
    private val userDao: AddressStore,
    private val contactMapper: ContactMapper,
    private val userPreferences: CredentialStoreInterface,
    private val janusServers: JanusUrlsStore,
    private val contactRepository: PhonebookContactsProvider,
    private val configListener: PreferencesStore
) : UserProvider {
    /**
     * Reads only the local store, so a missing record gives Failure without any network call.
     */
    override suspend fun getCurrentUser(): Outcome<Contact> {
        val currentUser = userDao.loadAddress()
            ?: return Outcome.Failure()
        return Outcome.Success(contactMapper.toContact(currentUser))
    }

    override suspend fun updatePresenceState(presenceState: Presence): Outcome<Unit> {
        val response = remoteSource.updateContact(presenceState, false)
        return when (response) {
            // Empty and Success both count as accepted, and the local copy is then rewritten with
            // only its presence field changed.
            ApiResult.Empty,
            is ApiResult.Success -> {
                val currentUser = userDao.loadAddress()
                val updatedUser = currentUser?.copy(presence = presenceState)
                // The remote update has already gone through by this point, so a missing local
                // user yields Failure even though the server holds the new presence.
                if (updatedUser == null) {
                    Timber.tag("UserProvider").e(ContactUnavailableException("RemoteContact self not present in DB"))
                    return Outcome.Failure()
                }
                userDao.saveAddress(updatedUser)
                Outcome.Empty
            }
            else -> {
                Timber.tag("UserProvider").w("Error getting current user $response")
                logFailure(response, SetUserPresenceError("$response"))
                return Outcome.Failure()
            }
        }
    }

    override suspend fun updateUserConfig(userId: String): Outcome<Unit> {
        val response = remoteSource.fetchUserConfig()
        return when (response) {
            is ApiResult.Success -> {
                // The userId argument, not a field of the response, is what gets stored as the
                // display name.
                userPreferences.setDisplayName(userId)
                userPreferences.setSipDomain(response.body.sipDomain)
                userPreferences.setSipUri(response.body.sipUri)
                userPreferences.setContactUri(response.body.contactUri)
                userPreferences.setConferenceUri(response.body.conferenceUri)
                userPreferences.setAuthUser(response.body.authUser)
                userPreferences.setSipPassword(response.body.sipPassword)
                userPreferences.setUserAgent(response.body.userAgent)
                userPreferences.setOutboundProxy(response.body.servers.outboundProxy)
                userPreferences.setIceServers(response.body.iceServers)

                userPreferences.setHttpUris(response.body.servers.httpUris)

                userPreferences.setWsUris(response.body.servers.wsUris)
                // The wsUris list is stored whole above and also passed to
                // updatePreferredJanusServers, which uses only its first two entries.
                updatePreferredJanusServers(response.body.servers.wsUris)

                configListener.setVoicemailEnabled(response.body.voicemailEnabled)
                Outcome.Empty
            }

            else -> {
                Timber.tag("UserProvider").w("Error updating user config")
                logFailure(response, GetUserConfigError("$response"))
                Outcome.Failure()
            }
        }
    }

    /**
     * Emits a new Contact for each emission of the store; a null record passes through as null
     * instead of ending the flow.
     */
    override fun getCurrentUserFlow(): Flow<Contact?> =
        userDao.observeAddresses().map { contact ->
            contact?.let { contactMapper.toContact(it) }
        }

    override suspend fun hasUser(): Boolean =
        userDao.loadAddress() != null

    /**
     * Replaces the stored user with the remote one. On any non-Success result, Empty included, the
     * stored user is left untouched.
     */
    override suspend fun updateCurrentUser(): Outcome<Contact> {
        val response = remoteSource.fetchContact()
        if (response !is ApiResult.Success) {
            Timber.tag("UserProvider").w("Error getting current user $response")
            logFailure(response, GetCurrentUserError("$response"))
            return Outcome.Failure()
        }
        val currentUser = contactMapper.toEntity(response.body)
        userDao.saveAddress(currentUser)
        return Outcome.Success(contactMapper.toContact(currentUser))
    }

    override fun getCurrentUserContact(): Contact? {
        // runBlocking holds the calling thread until the load finishes, so non-suspend callers get
        // the same contact as getCurrentUser without the Outcome wrapper.
        return runBlocking {
            userDao.loadAddress()?.let { contactMapper.toContact(it) }
        }
    }

    /**
     * Looks in the local store first and queries the phonebook only on a miss with
     * searchContactProvider true. For example, an id absent locally with the flag false returns
     * Failure without touching the phonebook.
     */
    override suspend fun getContact(id: String, searchContactProvider: Boolean): Outcome<Contact> {
        val dbRes = userDao.findAddress(id)

        if (dbRes != null) {
            return Outcome.Success(contactMapper.toContact(dbRes))
        } else if (!searchContactProvider) {
            return Outcome.Failure()
        } else {
            val result = contactRepository.queryContactsById(id)
            return result?.let { Outcome.Success(result) } ?: Outcome.Failure()
        }
    }

    // Network errors are not reported.
    private fun logFailure(it: ApiResult<*>, exception: Exception) {
        if (it !is ApiResult.NetworkError) {
            Timber.tag("UserProvider").e(exception)
        }
    }

    /**
     * Index 0 is stored as the secondary server and index 1 as the primary, so ["a", "b"] sets
     * secondary to a and primary to b. With one URL only the secondary is set, and with none
     * nothing changes.
     */
    private suspend fun updatePreferredJanusServers(urls: List<String>) {
        val preferredHostOne = urls.getOrNull(0)
        if (preferredHostOne != null) {
            Timber.tag("UserProvider").d("Storing JANUS server $preferredHostOne ")
            janusServers.setSecondaryServerUrl(preferredHostOne)
        }
        val preferredHostTwo = urls.getOrNull(1) ?: return
        Timber.tag("UserProvider").d("Storing JANUS server $preferredHostTwo ")
        janusServers.setPrimaryServerUrl(preferredHostTwo)
    }

    companion object
}
