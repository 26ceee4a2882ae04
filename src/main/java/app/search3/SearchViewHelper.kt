package app.search3

import android.view.View
import android.widget.ArrayAdapter

/**
 * What the login screen's server picker shares with UrlItemClickListener: the adapter of the
 * server URLs and the listener a picked URL goes to. Also greys out the form's inputs while a
 * sign-in runs.
 */
object SearchViewHelper {
    @JvmField
    var membersAdapter: ArrayAdapter<String>? = null

    lateinit var urlSelected: (String) -> Unit

    var queryListener: (String) -> Unit
        get() = urlSelected
        set(value) {
            urlSelected = value
        }

    fun disableView(view: View) {
        view.isEnabled = false
    }

    fun enableView(view: View) {
        view.isEnabled = true
    }
}
