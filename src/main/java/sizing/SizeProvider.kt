package sizing

/** Indicates that an object knows how to provide its size. */
interface SizeProvider {

	/** Gets the size of this object. */
	suspend fun size(): Size2
}
