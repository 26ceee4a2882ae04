package sizing

import android.content.Context
import kotlin.math.max

class ContextSizeProvider(private val context: Context): SizeProvider {
	override suspend fun size(): Size2 {
		// Use the larger dimension of the display for both width and height.
		val displayMetrics = context.resources.displayMetrics
		// The size is square, e.g. a 1080x2400 display gives 2400x2400.
		val max = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
		val n: Dimension = Dimension.PixelDimension(max)
		return Size2(n, n)
	}

	/**
	 * Equal providers share the same context.
	 */
	override fun equals(other: Any?) = this === other ||
		other is ContextSizeProvider &&
		this.context == other.context

	override fun hashCode() = context.hashCode()
}
