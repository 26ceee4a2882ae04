/*
 * Keeps the Android Context it is built with as a public property; its companion object is empty.
 */
package app.syrolin

import android.content.Context

class BritetroPrefs(val context: Context) {
  companion object {
  }
}
