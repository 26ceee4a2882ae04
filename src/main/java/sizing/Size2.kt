/*
 * Pairs a width and a height Dimension with value equality: two sizes are equal when both sides
 * are equal, and the hash is 31 times the width hash plus the height hash.
 */
package sizing

class Size2(val width: Dimension, val height: Dimension) {

	override fun toString(): String {
		return "Size(width=$width, height=$height)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Size2) return false
		if (width != other.width) return false
		if (height != other.height) return false

		return true
	}

	override fun hashCode(): Int {
		var result = width.hashCode()
		result = 31 * result + height.hashCode()
		return result
	}

	companion object {
		/** Represents an undefined size. */
		val UNDEFINED = Size2(Dimension.UndefinedDimension, Dimension.UndefinedDimension)
	}
}
