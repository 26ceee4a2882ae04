/*
 * Performs logout by tearing down session state in one fixed sequence. Background sync is
 * cancelled and the external event connection is reset, then closed. Next, cached auth, stored
 * preferences, notifications, remote config, WebView data, credentials, the voicemail count and
 * presence subscriptions are cleared. Finally, the FCM token is deleted. Only the preference
 * clearing is wrapped in withContext. The token deletion is asynchronous and not awaited, so
 * execute returns before it completes.
 */
package app.usecase.logout

import android.content.Context
import app.auth.AuthApi
import app.chat.history.PresenceSubscriptionStateHandler
import app.connection.Connection2
import app.credentials.CredentialStoreInterface
import app.tasks3.TaskScheduler
import app.urls.PreferenceStore
import app.voicemail.store.VoicemailRepository
import app.webview.clearWebViewData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import firebase.FirebaseTaskListener
import firebase.RemoteConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import notification2.NotificationDispatcher
import preferences.PreferencesStore
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent

internal class LogOutUseCaseImpl(
    private val context: Context,
    private val externalEvents: Connection2<ExternalEvent>,
    private val authApi: AuthApi,
    private val preferencesStore: PreferencesStore,
    private val preferenceStore: PreferenceStore,
    private val notificationDispatcher: NotificationDispatcher,
    private val credentialStore: CredentialStoreInterface,
    private val taskScheduler: TaskScheduler,
    private val voicemailRepository: VoicemailRepository,
    private val presenceHandler: PresenceSubscriptionStateHandler,
    private val remoteConfigManager: RemoteConfigManager,
) : LogOutUseCase {

    override suspend fun execute() = logout()

    private suspend fun logout() {
        taskScheduler.cancelSyncWork()
        externalEvents.reset()
        externalEvents.closeConnection()
        authApi.clearCache(false)
        preferencesStore.clearMenuOption()
        // Runs on the IO dispatcher so this clearing happens off the caller's thread; logout
        // resumes only after it finishes.
        withContext(Dispatchers.IO) { preferenceStore.clearValues() }
        notificationDispatcher.clearAllNotifications()

        remoteConfigManager.resetRemoteConfig()

        clearWebViewData(context)

        credentialStore.clear(false)
        voicemailRepository.updateVoicemailCount(0)
        presenceHandler.subscribedContacts.clear()
        Timber.tag("LogOutUseCase")
        Timber.d("Forcing FCM token refresh")
        // deleteToken returns a Task, and its outcome goes to the shared listener, cast unchecked
        // to OnCompleteListener<Void>.
        @Suppress("UNCHECKED_CAST")
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(FirebaseTaskListener.fcmDeleteListener as OnCompleteListener<Void>)
    }

    companion object
}
