/*
 * Gives each thread its own java.util.Random, created lazily the first time that thread reads
 * currentRandom.
 */
package random

import java.util.Random

public class ThreadLocalRandomProvider : RandomProviderBase() {
    private class Holder : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    private val randomHolder = Holder()

    override val currentRandom: Random
        get() = randomHolder.get()
}
