package sizing

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PreDrawSizeListener(private val view: ViewSizeResolver<View>, private val observer: ViewTreeObserver, private val continuation: CancellableContinuation<Size2>): ViewTreeObserver.OnPreDrawListener {

    private var notified = false

    override fun onPreDraw(): Boolean {
        // Get the view's size. Return if the size is not yet known.
        val size = ViewSizeResolver.ViewSizeUtils.computeSize(view) ?: return true

        // The size is known, so the listener is no longer needed.
        ViewSizeResolver.ViewSizeUtils.removePreDrawListener(view, observer, this)

        // Resume the continuation only once.
        if (notified) return true
        notified = true
        continuation.resume(size)

        return true
    }
}
