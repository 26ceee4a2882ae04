/*
 * Stops the fragment's load trace when the listener calls onStart; onDrawn does nothing.
 */
package app.udf

import app.connectivity.OneShotDrawListener

class TraceStopper(private val fragment: BaseUdfFragment<*, *, *, *, *>): OneShotDrawListener.OneShotDrawCallback {

    override fun onStart() {
        fragment.loadTrace?.stop()
    }

    override fun onDrawn() {
        return
    }

}
