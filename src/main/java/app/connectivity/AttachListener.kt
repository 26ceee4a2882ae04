/*
 * Defers adding a OneShotDrawListener to its view's draw observer until the view is attached to a
 * window, then removes itself so registration happens once.
 */
package app.connectivity

import android.view.View

class AttachListener(private val oneShotDrawListener: OneShotDrawListener) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        if (oneShotDrawListener.view.viewTreeObserver.isAlive) {
            oneShotDrawListener.view.viewTreeObserver.addOnDrawListener(oneShotDrawListener)
        }
        oneShotDrawListener.view.removeOnAttachStateChangeListener(this)
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
