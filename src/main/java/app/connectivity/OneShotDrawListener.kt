package app.connectivity

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver

class OneShotDrawListener(
    val view: View,
    private val callback: OneShotDrawCallback
) : ViewTreeObserver.OnDrawListener {

    /** Callbacks for the first draw of a view. */
    interface OneShotDrawCallback {
        /** Posted to the main thread after the first frame has been drawn. */
        fun onStart()

        /** Called when the view is drawn for the first time. */
        fun onDrawn()
    }

    /**
     * Kotlin runs this before drawn and handler below are initialized, so onDraw must not be
     * invoked from here.
     */
    init {
        if (view.viewTreeObserver.isAlive && view.isAttachedToWindow) {
            view.viewTreeObserver.addOnDrawListener(this)
        } else {
            view.addOnAttachStateChangeListener(AttachListener(this))
        }
    }

    private var drawn = false
    private val handler = Handler(Looper.getMainLooper())

    override fun onDraw() {
        // Guards against further onDraw calls that arrive before the posted removal runs.
        if (!drawn) {
            drawn = true
            callback.onDrawn()
            // The removal is posted because ViewTreeObserver throws if an OnDrawListener is
            // removed while onDraw is being dispatched.
            handler.postAtFrontOfQueue {
                if (view.viewTreeObserver.isAlive) {
                    view.viewTreeObserver.removeOnDrawListener(this)
                }
            }

            //Extra stuff to run after drawing the first frame
            handler.post { callback.onStart() }
        }
    }

}
