package uk.co.prilano.horizon

import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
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
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartExample : AppJobTest() {

    @Test
    fun start() {
        println("Replacement server at ${AppStart.server.host}")
        val activity = AppStart.launch()
        assertTrue(AppStart.currentScreen(activity) is LoginFragment)
        println("Screen of ${activity.javaClass.simpleName}:")
        ScreenDump.describe(activity).forEach { println("  $it") }
        val png = File(System.getProperty("horizon.screenshot") ?: "target/start-screen.png")
        ScreenDump.savePng(activity, png)
        println("Saved ${png.absolutePath}")
    }
}
