package uk.co.prilano.horizon

import android.os.Looper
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
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import uk.co.prilano.horizon.ui.screens.gartarix.ui.GartaRixFragment
import uk.co.prilano.horizon.ui.screens.login.presentation.LoginFragment

/**
 * The README's start command (mvn -B test -Dtest=StartExample): starts the replacement server,
 * makes the JVM trust its certificate, then does the host's part: Robolectric creates the
 * application from the manifest and launches the manifest's launcher activity. On a first start
 * the licence screen shows; it is accepted as a user would, the URL store is pointed at the
 * server, and the login screen follows. What the screen shows is printed and saved as a PNG
 * (target/start-screen.png, or -Dhorizon.screenshot=FILE).
 * Its name keeps it out of the plain mvn test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartExample {

    companion object {
        private lateinit var server: StubServer

        /** Before the application is created: its start already opens stores and clients. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AndroidKeyStoreForTests.install()
            server = StubServer().start()
            trust(server)
            println("Replacement server at ${server.host}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()

        /** The app's HTTP clients use the JVM's trust store: it holds the server's certificate only. */
        private fun trust(server: StubServer) {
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
    }

    @Test
    fun start() {
        val activity = ScreenDump.launchFromManifest() as FragmentActivity
        val component = (RuntimeEnvironment.getApplication() as HorizonApp).generatedComponent() as AppComponent

        // The URL store seeds its default list on the main thread; the server goes first.
        val urls = component.urlsStore.get() as DataStoreCSLUrlStore
        while (runBlocking { urls.getUrls() }.isEmpty()) idle()
        runBlocking { urls.setItems(listOf(server.host)) }

        // First start: the licence screen; the user accepts it.
        assertTrue(currentScreen(activity) is GartaRixFragment)
        activity.findViewById<android.view.View>(R.id.button_accept)!!.performClick()
        idle()

        assertTrue(currentScreen(activity) is LoginFragment)
        println("Screen of ${activity.javaClass.simpleName}:")
        ScreenDump.describe(activity).forEach { println("  $it") }
        val png = File(System.getProperty("horizon.screenshot") ?: "target/start-screen.png")
        ScreenDump.savePng(activity, png)
        println("Saved ${png.absolutePath}")
    }

    private fun currentScreen(activity: FragmentActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
}
