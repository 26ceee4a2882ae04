package browser

import android.content.Context
import app.ui.helpers.CustomTabsHelper

/**
 * Opens [url] in a custom tab (CustomTabsHelper).
 */
fun openUrl(context: Context, url: String) = CustomTabsHelper.openUrl(context, url)
