/*
 * Starts the app's launcher activity under Robolectric and then reads back its screen, either as
 * text lines or as a PNG picture. launchFromManifest finds the launcher activity through the
 * package manager, drives it to the resumed state and idles the main looper. describe and savePng
 * both read the activity's window decor view, so they need an activity that has already been laid
 * out, such as the one launchFromManifest returns. describe walks the view tree depth first and
 * keeps only views that are shown. savePng draws that same root view into a bitmap.
 */
package uk.co.prilano.horizon

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.navigation.NavigationBarView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Starting the app as Android does, and reading back what its screen shows. */
object ScreenDump {

    /** Launches the activity the manifest names as launcher, with its launch intent. */
    fun launchFromManifest(): Activity {
        val context: Context = RuntimeEnvironment.getApplication()
        // getLaunchIntentForPackage returns null when no activity declares the MAIN action with
        // the LAUNCHER category, and the elvis turns that into a clear failure.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("The manifest names no launcher activity")
        // asSubclass throws a ClassCastException if the named class is not an Activity.
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // Runs work posted to the main looper during startup, so callers read a settled screen.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** One line per visible text or control, in layout order. */
    fun describe(activity: Activity): List<String> {
        val lines = mutableListOf<String>()
        fun visit(view: View) {
            // isShown is false if this view or any ancestor is not visible, and returning here
            // skips the whole hidden subtree.
            if (!view.isShown) return
            val kind = view.javaClass.simpleName
            // EditText and CompoundButton extend TextView, so they must be matched first. For
            // example, an empty EditText with the hint "Search" gives "EditText [Search]".
            when (view) {
                is EditText -> lines += "$kind [${view.text.ifEmpty { view.hint ?: "" }}]"
                is CompoundButton -> lines += "$kind ${view.text} (${if (view.isChecked) "on" else "off"})"
                is TextView -> if (view.text.isNotBlank()) {
                    lines += if (view.isClickable) "$kind <${view.text}>" else "${view.text}"
                }
                is NavigationBarView -> for (i in 0 until view.menu.size()) {
                    val item = view.menu.getItem(i)
                    // Gives lines such as "Tab <Calls> (selected)".
                    lines += "Tab <${item.title}>" + if (item.isChecked) " (selected)" else ""
                }
                else -> if (view.isClickable && view.contentDescription != null) {
                    lines += "$kind <${view.contentDescription}>"
                }
            }
            // The bar's tabs are already listed from its menu, so its child views are not walked.
            if (view is ViewGroup && view !is NavigationBarView) {
                for (i in 0 until view.childCount) visit(view.getChildAt(i))
            }
        }
        visit(activity.window.decorView)
        return lines
    }

    /** Draws the activity's window into a PNG file. */
    fun savePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        // A root that has not been laid out has zero width or height, and createBitmap then throws
        // an IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // absoluteFile gives a bare relative name a parent directory to create.
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
