package app.auth

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.analytics.Logger2
import app.auth.remote.CSLRemoteAuthService
import app.auth.remote.CslAuthApi
import app.connectivity.InternetStateProvider
import app.credentials.CredentialStore
import app.data.result.ErrorType
import app.data.result.Outcome
import app.data.result2.NetworkRequesterImpl
import app.fcm.FcmTokenProviderImpl
import app.internalevent.FlowInternalEventBus
import app.mfa.setup.CheckBoxAction
import app.mfa.setup.RegisterAction
import app.mfa.setup.SetupAction
import app.mfa.setup.TotpAction
import app.network.interceptor.AuthHeaderInterceptor
import app.network.interceptor.HostSelectionInterceptor
import app.network.mfa.MfaAuthHeaderInterceptor
import app.udf.UdfViewModel
import app.udf.ViewEffect
import app.version.VersionManagerImpl
import app.events.ViewEvent
import app.urls.DataStoreCSLUrlStore
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import csl.status.CslStatusService
import csl.status.StatusApi
import error.message.ErrorMessageMapper
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import local.services.LocalUserServiceImpl
import mfa2.CSLRemoteMfaService
import mfa2.MfaApi
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.token.CSLRemoteTokenService
import remote.token.CslTokenApi
import retrofit2.Retrofit
import stubserver.Auth
import stubserver.Store
import stubserver.StubServer
import uk.co.prilano.horizon.AndroidKeyStoreForTests
import uk.co.prilano.horizon.data.local.db.HorizonDB
import uk.co.prilano.horizon.data.workers.LogOutWorker
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaActivateViewModel
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaRegistrationViewModel

/**
 * Sign-in, one-time code and MFA set-up against the replacement server, through the auth chain as
 * AppComponent.createAuthRepository builds it (CSLRemoteAuthService on the plain client,
 * CSLRemoteMfaService on the client carrying the set-up token, AuthProviderImpl over both).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountJobsTest {
    init {
        AndroidKeyStoreForTests.install()
    }

    private val server = StubServer().start()
    private val context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val json = Json { ignoreUnknownKeys = true }
    private val credentials = CredentialStore(context, json)
    private val urls = DataStoreCSLUrlStore(json, listOf("prod.service.example"),
        PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("urls") }, scope)

    private fun retrofit(header: Interceptor) = Retrofit.Builder()
        .baseUrl("https://${urls.host}/csl/")
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .client(server.client().newBuilder().addInterceptor(header).addInterceptor(HostSelectionInterceptor(urls)).build())
        .build()

    private val plain = retrofit(AuthHeaderInterceptor(credentials))
    private val mfa = retrofit(MfaAuthHeaderInterceptor(credentials))
    private val requester = NetworkRequesterImpl(
        credentials,
        CSLRemoteTokenService(plain.create(CslTokenApi::class.java)),
        CslStatusService(plain.create(StatusApi::class.java)),
        FlowInternalEventBus(scope),
        urls,
        InternetStateProvider(context, scope)
    )
    private val db = Room.inMemoryDatabaseBuilder(context, HorizonDB::class.java).build()
    private val auth = AuthProviderImpl(
        CSLRemoteAuthService(requester, plain.create(CslAuthApi::class.java), mfa.create(MfaApi::class.java)),
        CSLRemoteMfaService(mfa.create(MfaApi::class.java)),
        LocalUserServiceImpl(db, Dispatchers.IO),
        AuthMapper(json),
        credentials,
        urls,
        FcmTokenProviderImpl(credentials),
    )

    /** Analytics are not part of these jobs; the screens only report button presses to it. */
    private val analytics = object : Logger2 {
        override fun initialize() = Unit
        override fun logCallNotification(arrivedOnTime: Boolean) = Unit
        override fun logEvent(name: String, vararg params: Pair<String, String>) = Unit
        override fun logMessage(message: String) = Unit
        override fun logScreenView(screenName: String) = Unit
        override fun logException(exception: Throwable) = Unit
        override fun logButtonPress(buttonName: String, screenName: String) = Unit
        override fun setUserId(userId: String) = Unit
    }

    init {
        runBlocking {
            // The store seeds its own URL list once built; the server is set after that seed.
            while (urls.getUrls().isEmpty()) delay(10)
            urls.setItems(listOf(server.host))
        }
        credentials.setNotificationToken("fcm-token-1")
    }

    @After
    fun stop() {
        db.close()
        server.stop()
    }

    /** Sends [event] to the view model and runs the main looper until the screen gets an effect. */
    private fun <E : ViewEffect> UdfViewModel<*, *, out E>.effectOf(send: () -> Unit): E = runBlocking {
        val effect = scope.async { effectFlow.first() }
        send()
        repeat(500) {
            if (effect.isCompleted) return@runBlocking effect.await()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        error("no effect")
    }

    @Test
    fun passwordSignInStoresTheSession() = runBlocking {
        assertTrue(auth.login("alice", "wrong-pass", false) is Outcome.Failure)

        assertEquals(Outcome.Empty, auth.login("alice", "alice-pass", false))

        assertNotNull(credentials.getRefreshToken())
        assertEquals("u-alice", auth.getCurrentUser()?.userDetails?.id)
    }

    @Test
    fun oneTimeCodeSignIn() = runBlocking {
        val first = auth.login("carol", "carol-pass", false)
        assertEquals(ErrorType.MFA_REQUIRED, (first as Outcome.Failure).code)

        assertEquals(Outcome.Empty, auth.loginMfa("carol", "carol-pass", Auth.totp("JBSWY3DPEHPK3PXP")))
        assertEquals("u-carol", auth.getCurrentUser()?.userDetails?.id)
    }

    @Test
    fun mfaSetUpRegistersAndActivatesTheAuthenticator() {
        val first = runBlocking { auth.login("dave", "dave-pass", false) }
        assertEquals(ErrorType.MFA_ERROR, (first as Outcome.Failure).code)

        val registration = MfaRegistrationViewModel(analytics, auth, ErrorMessageMapper(context))
        val next = registration.effectOf {
            registration.onEvent(CheckBoxAction.CheckBoxClicked(true))
            registration.onEvent(CheckBoxAction.Accept)
        }
        val secret = (next as RegisterAction.GoToNextScreen).registerMfa.sharedSecret

        val activation = MfaActivateViewModel(analytics, auth, ErrorMessageMapper(context))
        val done = activation.effectOf {
            activation.onEvent(TotpAction.TotpChanged(Auth.totp(secret)))
            activation.onEvent(TotpAction.TotpSubmit)
        }
        assertEquals(SetupAction.Confirm, done)

        // From now on the account asks for a code at sign-in.
        val again = runBlocking { auth.login("dave", "dave-pass", false) }
        assertEquals(ErrorType.MFA_REQUIRED, (again as Outcome.Failure).code)
    }

    /** The parameters WorkManager hands a worker on its first run, with [token] as its input. */
    private fun firstRun(token: String): WorkerParameters {
        val direct = Executor { it.run() }
        return WorkerParameters(UUID.randomUUID(), workDataOf("key.token" to token), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, direct, WorkManagerTaskExecutor(direct),
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
    }

    @Test
    fun signOutRevokesTheSessionOnTheServer() = runBlocking {
        auth.login("alice", "alice-pass", false)
        val token = credentials.getBearerToken()!!

        assertEquals(ListenableWorker.Result.success(), LogOutWorker(auth, context, firstRun(token)).doWork())

        // The revoked token is refused, so a second sign-out is tried again later.
        assertEquals(ListenableWorker.Result.retry(), LogOutWorker(auth, context, firstRun(token)).doWork())
    }

    @Test
    fun clientBelowTheServersMinimumVersionIsAskedToUpdate() = runBlocking {
        Store.clientVersion = "1.0.1476"
        val bus = FlowInternalEventBus(scope)
        val event = scope.async { bus.events.first() }

        VersionManagerImpl(bus, auth, Dispatchers.IO).onAppCameIntoForeground()

        assertEquals(ViewEvent.ShowProfile, withTimeout(10_000) { event.await() })
    }
}
