/*
 * Runs NetworkRequesterImpl against an in-process StubServer, over a Retrofit client that has the
 * host-selection and bearer-header interceptors and records every encoded path the network layer
 * sends into paths. Each test first signs in by calling the server's authenticate/legacy endpoint
 * directly, stores the returned bearer and refresh tokens in the CredentialStore, and points the
 * URL store at the stub host. Only then does it call createResultFlow. The recorded paths let a
 * test check the exact order of requests, including a token refresh and a retry, as well as the
 * result.
 */
package app.data.result2

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.callsettings.CallSettingsApi
import app.connectivity.InternetStateProvider
import app.credentials.CredentialStore
import app.data.result.ApiResult
import app.internalevent.FlowInternalEventBus
import app.network.interceptor.AuthHeaderInterceptor
import app.network.interceptor.HostSelectionInterceptor
import app.urls.DataStoreCSLUrlStore
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import csl.status.CslStatusService
import csl.status.StatusApi
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import remote.token.CSLRemoteTokenService
import remote.token.CslTokenApi
import retrofit2.Retrofit
import stubserver.StubServer
import uk.co.prilano.horizon.AndroidKeyStoreForTests
import uk.co.prilano.horizon.domain.entities.core.DndRS

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkRequesterImplTest {
    /**
     * Kotlin runs init blocks and property initialisers in declaration order, so the install
     * happens before every field below, CredentialStore included, is built.
     */
    init {
        AndroidKeyStoreForTests.install()
    }

    private val server = StubServer().start()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * SupervisorJob keeps one failed child from cancelling the scope that the data store, event
     * bus and connectivity provider share.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val json = Json { ignoreUnknownKeys = true }
    private val credentials = CredentialStore(context, json)
    private val urls = DataStoreCSLUrlStore(json, listOf("prod.service.example"),
        PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("urls") }, scope)
    /**
     * The network interceptor appends each request's encoded path in send order, so a retried call
     * appears twice.
     */
    private val paths = mutableListOf<String>()

    // As AppComponent builds it: the base URL from the host store, the stored server chosen per
    // request, the bearer header; the client trusts the replacement server's certificate.
    private val retrofit = Retrofit.Builder()
        .baseUrl("https://${urls.host}/csl/")
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .client(server.client().newBuilder()
            .addInterceptor(HostSelectionInterceptor(urls))
            .addInterceptor(AuthHeaderInterceptor(credentials))
            .addNetworkInterceptor { paths += it.request().url.encodedPath; it.proceed(it.request()) }
            .build())
        .build()

    private val requester = NetworkRequesterImpl(
        credentials,
        CSLRemoteTokenService(retrofit.create(CslTokenApi::class.java)),
        CslStatusService(retrofit.create(StatusApi::class.java)),
        FlowInternalEventBus(scope),
        urls,
        InternetStateProvider(context, scope)
    )
    /**
     * Built from the same Retrofit instance, so settings calls pass through the same interceptors
     * and are recorded in paths.
     */
    private val settings = retrofit.create(CallSettingsApi::class.java)

    @After
    fun stop() = server.stop()

    private fun signIn() = runBlocking {
        // The store seeds its base URLs on its own scope when it is built; a list set before that
        // seed lands is overwritten by it, and every request would go to the real host.
        while (urls.getUrls().isEmpty()) delay(10)
        // Replaces the seeded list with the stub host alone, so requests go there rather than to
        // the seeded hosts.
        urls.setItems(listOf(server.host))
        val body = """{"username":"alice","password":"alice-pass"}""".toRequestBody("application/json".toMediaType())
        val response = server.client().newCall(Request.Builder().url("${server.baseUrl}authenticate/legacy")
            .header("X-ApiVersion", "2").post(body).build()).execute()
        // If the body or either field is missing, the !! throws and the test fails.
        val tokens = Json.parseToJsonElement(response.body!!.string()).jsonObject
        credentials.setBearerToken(tokens["token"]!!.jsonPrimitive.content)
        credentials.setRefreshToken(tokens["refreshToken"]!!.jsonPrimitive.content)
    }

    @Test
    fun restCallReturnsTheServersAnswer() = runBlocking {
        signIn()
        val result = requester.createResultFlow { settings.getDnd() }
        assertEquals(ApiResult.Success(DndRS(active = false, ringSplash = false)), result)
        // Exactly one request is made: with a valid token there is no refresh, and the /csl/
        // prefix comes from the Retrofit base URL.
        assertEquals(listOf("/csl/user/settings/dnd"), paths)
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetriedOnce() = runBlocking {
        // A negative lifetime makes the token issued at sign-in already expired. The lifetime is
        // restored before the call, so the token issued by the refresh is valid.
        server.tokenLifetime = Duration.ofSeconds(-1)
        signIn()
        server.tokenLifetime = Duration.ofHours(1)
        val expired = credentials.getBearerToken()

        val result = requester.createResultFlow { settings.getDnd() }

        assertEquals(ApiResult.Success(DndRS(active = false, ringSplash = false)), result)
        // The first attempt is rejected, the refresh endpoint is called once, and the same call is
        // then retried once and succeeds.
        assertEquals(listOf("/csl/user/settings/dnd", "/csl/authenticate/refresh", "/csl/user/settings/dnd"), paths)
        assertNotEquals(expired, credentials.getBearerToken())
    }
}
