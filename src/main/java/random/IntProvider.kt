/*
 * Supplies Int values from a shared platform default provider; DelegatingIntProvider has no fields
 * of its own and forwards each value() call to that provider.
 */
package random

import java.io.Serializable
import platform.PlatformSupport

internal abstract class IntProvider {
    abstract fun value(): Int

    class DelegatingIntProvider : IntProvider(), Serializable {
        override fun value(): Int = source.value()
    }

    companion object {
        private val source = PlatformSupport.instance.defaultIntProvider()
        val delegating: DelegatingIntProvider = DelegatingIntProvider()
    }
}
