/*
 * Requests focus on a view at once, and asks for it again after the window holds focus.
 */
package app.listeners

import android.view.View
import android.view.ViewTreeObserver

fun View.requestFocusWhenReady() {
    val view = this
    view.requestFocus()
    // Request focus after the view is ready by posting a runnable to the main thread
    if (!view.hasWindowFocus()) {
        // Only the first gain of window focus acts: the listener then removes itself and
        // re-requests only if the view still has focus, while a loss of focus leaves it
        // registered.
        view.viewTreeObserver.addOnWindowFocusChangeListener(object :
            ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    if (view.isFocused) {
                        view.post { view.requestFocus() }
                    }
                    view.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    } else if (view.isFocused) {
        view.post { view.requestFocus() }
    }
}
