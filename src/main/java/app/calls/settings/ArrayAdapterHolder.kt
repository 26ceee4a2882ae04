/*
 * Keeps one shared, nullable string ArrayAdapter in a singleton, null until assigned.
 */
package app.calls.settings

import android.widget.ArrayAdapter

object ArrayAdapterHolder {
    var adapter: ArrayAdapter<String>? = null
}
