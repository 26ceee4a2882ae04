package uk.co.prilano.horizon

import java.io.File
import java.security.KeyStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * The README's start command (mvn -B test -Dtest=StartExample): starts the replacement server,
 * makes the JVM trust its certificate, then does the host's part: Robolectric creates the
 * application from the manifest and launches the manifest's launcher activity; this prints what the
 * screen shows and saves a PNG of it (target/start-screen.png, or -Dhorizon.screenshot=FILE).
 * Not a test: its name keeps it out of the plain mvn test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartExample {

    @Test
    fun start() {
        val server = StubServer().start()
        try {
            trust(server)
            println("Replacement server at ${server.host}")
            val activity = ScreenDump.launchFromManifest()
            println("Screen of ${activity.javaClass.simpleName}:")
            ScreenDump.describe(activity).forEach { println("  $it") }
            val png = File(System.getProperty("horizon.screenshot") ?: "target/start-screen.png")
            ScreenDump.savePng(activity, png)
            println("Saved ${png.absolutePath}")
        } finally {
            server.stop()
        }
    }

    /** The app's HTTP clients use the JVM's trust store: it holds the server's certificate only. */
    private fun trust(server: StubServer) {
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("stubserver", server.certificate.certificate)
        }
        val file = File("target/stubserver-trust.p12")
        file.outputStream().use { store.store(it, "stubserver".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", "stubserver")
    }
}
