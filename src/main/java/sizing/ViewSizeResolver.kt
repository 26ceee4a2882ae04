package sizing

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

/** Computes the size of an Android [View]. */
interface ViewSizeResolver<out T: View>: SizeProvider {

	/** The target view. */
	val view: T

	/** If true, subtract the view's padding from the measured size. */
	val subtractPadding: Boolean

	object ViewSizeUtils {
		/**
		 * A ViewTreeObserver that is no longer alive throws on removal, so the view's current
		 * observer is used instead.
		 */
		fun removePreDrawListener(resolver: ViewSizeResolver<*>, observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
			if (observer.isAlive) {
				observer.removeOnPreDrawListener(listener)
			} else {
				resolver.view.viewTreeObserver.removeOnPreDrawListener(listener)
			}
		}

		/** Returns the correct dimension for the view, or null if it is not known. */
		fun resolveDimension(layoutParam: Int, viewSize: Int, padding: Int): Dimension? {
			// WRAP_CONTENT has no fixed size, so it resolves to Undefined rather than null.
			if (layoutParam == ViewGroup.LayoutParams.WRAP_CONTENT) {
				return Dimension.UndefinedDimension
			}

			// Try the view's layout parameters.
			val paramSize = layoutParam - padding
			// MATCH_PARENT and other negative params fail this test and fall through to the
			// laid-out size. Example: param 200, padding 20 gives 180.
			if (paramSize > 0) {
				return Dimension.PixelDimension(paramSize)
			}

			// Try the view's laid out size.
			val viewLaidSize = viewSize - padding
			// Before layout the width is 0, so this fails and null tells callers to wait.
			if (viewLaidSize > 0) {
				return Dimension.PixelDimension(viewLaidSize)
			}

			// Unable to compute this dimension.
			return null
		}

		/** Returns the correct size for the view, or null if it is not known. */
		fun <T: View> computeSize(resolver: ViewSizeResolver<T>): Size2? {
			val width = resolveDimension(
				layoutParam = resolver.view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
				viewSize = resolver.view.width,
				padding = if (resolver.subtractPadding) resolver.view.paddingLeft + resolver.view.paddingRight else 0
			) ?: return null
			val height = resolveDimension(
				layoutParam = resolver.view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
				viewSize = resolver.view.height,
				padding = if (resolver.subtractPadding) resolver.view.paddingTop + resolver.view.paddingBottom else 0
			) ?: return null
			return Size2(width, height)
		}
	}
}
