/*
 * Models one side of a size: a pixel count, rejected at construction unless above zero, or an
 * undefined marker.
 */
package sizing

sealed class Dimension {

	class PixelDimension(val px: Int) : Dimension() {
		init {
			require(px > 0) { "px must be > 0." }
		}

		override fun equals(other: Any?) = this === other ||
			other is PixelDimension &&
			this.px == other.px

		override fun hashCode() = px

		override fun toString() = "$px"
	}

	object UndefinedDimension: Dimension() {
		override fun toString() = "Dimension.Undefined"
	}
}
