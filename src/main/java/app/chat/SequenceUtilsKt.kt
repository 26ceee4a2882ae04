@file:Suppress("UNCHECKED_CAST")

package app.chat

/**
 * Wraps this [Iterator] in a sequence that can be iterated only once.
 */
fun <T> Iterator<T>.asSequence(): Sequence<T> {
    // Every iterator() call returns the same receiver, so a later pass sees only unread items.
    val sequence = object : Sequence<T> {
        override fun iterator(): Iterator<T> = this@asSequence
    }
    return sequence.constrainOnce()
}

/**
 * Returns an empty sequence for a `null` seed, otherwise a sequence starting at [seed]
 * whose following values come from [nextFunction].
 */
fun <T : Any> generateSequence(
    seed: T?,
    nextFunction: (T) -> T?,
): Sequence<T> = when (seed) {
    // A null seed returns the shared empty instance. A non-null seed is captured once.
    null -> emptySequence()
    else -> kotlin.sequences.generateSequence({ seed }, nextFunction)
}
