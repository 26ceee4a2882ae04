/*
 * Resolves a view's size, optionally minus padding, through the ViewSizeResolver helpers. If the
 * size is known at once it returns immediately. Otherwise it suspends and registers a
 * PreDrawSizeListener that resumes with the first known size. The listener is removed if the
 * coroutine is cancelled first.
 */
package sizing

import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine

class ViewSizeProvider<T: View>(
	override val view: T,
	override val subtractPadding: Boolean,
): ViewSizeResolver<T> {

	/** Try to synchronously get the size, then get the size from a preDraw listener. */
    override suspend fun size(): Size2 = ViewSizeResolver.ViewSizeUtils.computeSize(this) ?: suspendCancellableCoroutine { continuation ->

        val viewTreeObserver = view.viewTreeObserver
        val preDrawListener = PreDrawSizeListener(this, viewTreeObserver, continuation)

        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        continuation.invokeOnCancellation {
            ViewSizeResolver.ViewSizeUtils.removePreDrawListener(this, viewTreeObserver, preDrawListener)
        }
    }

	override fun equals(other: Any?): Boolean {
		return if (this === other) {
			true
		} else if (other !is ViewSizeProvider<*>) {
			false
		} else {
			this.view == other.view && this.subtractPadding == other.subtractPadding
		}
	}

	override fun hashCode(): Int {
		// 1231 and 1237 are the hash codes Java's Boolean uses for true and false.
		return this.view.hashCode() * 31 + (if (this.subtractPadding) 1231 else 1237)
	}
}
