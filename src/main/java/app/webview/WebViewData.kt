package app.webview

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage

/**
 * Drops what the app's web views kept for the signed-in user: cookies and web storage.
 */
fun clearWebViewData(context: Context) {
    CookieManager.getInstance().removeAllCookies(null)
    WebStorage.getInstance().deleteAllData()
}
