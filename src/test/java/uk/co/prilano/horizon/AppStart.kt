package uk.co.prilano.horizon

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.di.AppComponent
import app.urls.DataStoreCSLUrlStore
import java.io.File
import java.security.KeyStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowTelecomManager
import stubserver.StubServer
import uk.co.prilano.horizon.notifications.services.FCMNotificationService
import uk.co.prilano.horizon.ui.screens.core.host.presentation.HostActivity

/**
 * The program's start as the host does it, for the job tests: the replacement server runs before
 * the application is created (call [startServer] from @BeforeClass), the launcher activity comes
 * from the manifest, the URL store is pointed at the server and the licence is accepted on its
 * screen as a user would.
 */
/** Base of the app's job tests: the replacement server runs before the application is created. */
abstract class AppJobTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = AppStart.server.stop()
    }
}

object AppStart {
    lateinit var server: StubServer

    fun startServer() {
        AndroidKeyStoreForTests.install()
        // The app's reachability check pings two public addresses: here it pings this machine.
        System.setProperty("horizon.ping.server1", "127.0.0.1")
        System.setProperty("horizon.ping.server2", "127.0.0.1")
        server = StubServer().start()
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("stubserver", server.certificate.certificate)
        }
        val file = File("target/stubserver-trust.p12")
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { store.store(it, "stubserver".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", "stubserver")
    }

    val component get() = (RuntimeEnvironment.getApplication() as HorizonApp).generatedComponent() as AppComponent

    /** Launches the app and accepts the licence: the login screen shows. */
    fun launch(): FragmentActivity {
        val activity = ScreenDump.launchFromManifest() as FragmentActivity
        // The URL store seeds its default list on the main thread; the server goes first.
        val urls = component.urlsStore.get() as DataStoreCSLUrlStore
        while (runBlocking { urls.getUrls() }.isEmpty()) idle()
        runBlocking { urls.setItems(listOf(server.host)) }
        activity.findViewById<View>(R.id.button_accept)!!.performClick()
        idle()
        // Firebase Messaging's part on a device: it hands the app its push token.
        Robolectric.buildService(FCMNotificationService::class.java).create().get().onNewToken("push-token")
        return activity
    }

    /** Types the credentials on the login screen and signs in; waits until [done] holds. */
    fun signIn(activity: FragmentActivity, username: String, password: String, done: () -> Boolean) {
        networkUp()
        activity.findViewById<TextView>(R.id.edit_username)!!.text = username
        activity.findViewById<TextView>(R.id.edit_password)!!.text = password
        idle()
        activity.findViewById<View>(R.id.button_lets_go)!!.performClick()
        waitFor(done)
    }

    /** The device's part: tells the app's network callbacks that the default network is up. */
    fun networkUp() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        idle()
    }

    /** Types a one-time code on the code screen shown and confirms it; waits until [done] holds. */
    fun enterCode(activity: FragmentActivity, code: String, done: () -> Boolean) {
        activity.findViewById<TextView>(R.id.edit_totp)!!.text = code
        idle()
        activity.findViewById<View>(R.id.button_lets_go)!!.performClick()
        waitFor(done)
    }

    /** Clicks the shown view whose text is [text]. */
    fun tap(activity: FragmentActivity, text: String) {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        found.first { it.isShown }.performClick()
        idle()
    }

    fun currentScreen(activity: FragmentActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** Runs the main looper while the app's background work (network, database) goes on. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    /**
     * As [launch], from [intent] (a link another app opens) or the launcher's; the returned controller
     * plays the device's part in the activity's life (the user leaving the app and coming back).
     */
    fun launchController(intent: Intent? = null): ActivityController<HostActivity> {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(HostActivity::class.java, intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        idle()
        val urls = component.urlsStore.get() as DataStoreCSLUrlStore
        while (runBlocking { urls.getUrls() }.isEmpty()) idle()
        runBlocking { urls.setItems(listOf(server.host)) }
        controller.get().findViewById<View>(R.id.button_accept)!!.performClick()
        idle()
        Robolectric.buildService(FCMNotificationService::class.java).create().get().onNewToken("push-token")
        return controller
    }

    /** Presses the dial pad's key [label], found by its content description as a screen reader finds it. */
    fun press(activity: FragmentActivity, label: String) {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, "Dial pad number $label", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        found.single().performClick()
        idle()
    }

    /**
     * The device's part: the user has allowed the microphone and the phone, and Telecom lets the
     * self-managed account's calls through to its connection service.
     */
    fun allowSelfManagedCalls() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE
        )
        val telecom = RuntimeEnvironment.getApplication().getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        shadowOf(telecom).setCallRequestMode(ShadowTelecomManager.CallRequestMode.ALLOW_ALL)
        shadowOf(telecom).setIsOutgoingCallPermitted(true)
    }
}
