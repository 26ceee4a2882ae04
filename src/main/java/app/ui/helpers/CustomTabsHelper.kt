/*
 * Opens a URL in a Custom Tabs browser view by building an ACTION_VIEW intent by hand with the
 * Custom Tabs extra keys. openUrl sets the URL as the intent data and starts the activity. If no
 * activity can handle it, the user sees a long toast and the exception is logged.
 */
package app.ui.helpers

import androidx.core.app.BundleCompat
import androidx.core.content.ContextCompat
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.indicator.MoreMenuAdapter
import uk.co.prilano.horizon.R
import timber.log.Timber

object CustomTabsHelper {
    @JvmField
    var session: MoreMenuAdapter? = null

    @JvmField
    var layoutManager: LinearLayoutManager? = null

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        try {
            val customTabsIntent = createCustomTabsIntent(context)
            customTabsIntent.data = Uri.parse(url)
            // Only ActivityNotFoundException is caught; any other exception from starting the
            // activity propagates to the caller.
            ContextCompat.startActivity(context, customTabsIntent, null)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                context,
                context.getString(R.string.no_application_available),
                Toast.LENGTH_LONG,
            ).show()
            // A Timber tag applies only to the next log call, so the error below is logged under
            // that tag.
            val logger = Timber.Forest
            logger.tag("WebViewHelper")
            logger.e(ex)
        }
    }

    // Builds a Custom Tabs view intent by setting its extras directly
    private fun createCustomTabsIntent(context: Context): Intent {
        val builder = Intent(Intent.ACTION_VIEW)

        // ORing with 0xff000000 forces the alpha byte to full, so a color resource of 0x80336699
        // becomes 0xFF336699 and the toolbar color is always opaque.
        val toolbarColor =
            ContextCompat.getColor(context, R.color.statusBar) or 0xff000000.toInt()
        val extras = Bundle()

        toolbarColor?.let { extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", it) }

        builder.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)

        // The session extra is always present, with no session binder
        if (!builder.hasExtra("android.support.customtabs.extra.SESSION")) {
            val sessionBundle = Bundle()
            BundleCompat.putBinder(sessionBundle, "android.support.customtabs.extra.SESSION", null)
            builder.putExtras(sessionBundle)
        }

        builder.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)

        val optionsBundle = Bundle()
        builder.putExtras(optionsBundle)
        builder.putExtras(extras)
        builder.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)

        return builder
    }
}
