/*
 * Stops the dialog fragment's load time trace in onStart; the onDrawn callback does nothing.
 */
package app.udf

import app.connectivity.OneShotDrawListener

class DialogTraceListener(
    private val fragment: UdfDialogFragment<*, *, *, *, *>
) : OneShotDrawListener.OneShotDrawCallback {
    override fun onStart() {
        fragment.loadTrace?.stop()
    }

    override fun onDrawn() {
        // no-op;
    }

}
