/*
 * Supplies a size without suspending. The stored size is always Size2.UNDEFINED, so every instance
 * compares equal.
 */
package sizing

/** Returns [size] immediately. */
class FixedSizeProvider : SizeProvider {

    private val size: Size2 = Size2.UNDEFINED

    override suspend fun size() = size

    override fun equals(other: Any?) = this === other ||
        other is FixedSizeProvider &&
        this.size == other.size

    override fun hashCode() = size.hashCode()
}
