package uk.co.prilano.horizon

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (mvn -B test -Dtest=StartExample): Robolectric creates the application
 * from the manifest and launches the manifest's launcher activity; this prints what the screen shows
 * and saves a PNG of it (target/start-screen.png, or -Dhorizon.screenshot=FILE). Not a test: its
 * name keeps it out of the plain mvn test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartExample {

    @Test
    fun start() {
        val activity = ScreenDump.launchFromManifest()
        println("Screen of ${activity.javaClass.simpleName}:")
        ScreenDump.describe(activity).forEach { println("  $it") }
        val png = File(System.getProperty("horizon.screenshot") ?: "target/start-screen.png")
        ScreenDump.savePng(activity, png)
        println("Saved ${png.absolutePath}")
    }
}
