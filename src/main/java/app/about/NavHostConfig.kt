/*
 * Implements MessageCallback with both callbacks doing nothing, and keeps single-attribute id
 * arrays and one shared, nullable tab listener in its companion.
 */
package app.about

import app.callback.MessageCallback
import uk.co.prilano.horizon.R

class NavHostConfig : MessageCallback {
  override fun onMessage(message: String) {
    // Messages are ignored.
    return
  }

  override fun onComplete() {}

  companion object {
    val navHostAttrs: IntArray = intArrayOf(R.attr.defaultNavHost)
    val nameAttrs: IntArray = intArrayOf(android.R.attr.name)

    var tabListener: TabSelectionListener? = null
    /**
     * Holds the same attribute as nameAttrs.
     */
    val titleAttrs: IntArray = intArrayOf(android.R.attr.name)
  }
}
