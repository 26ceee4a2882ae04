@file:Suppress("UNCHECKED_CAST")

package app.chat

import app.chat.a_2
import app.chat.d_2
import app.chat.g_2
import app.chat.h_2

/**
 * Wraps this [Iterator] in a sequence that can be iterated only once.
 */
fun <T> Iterator<T>.asSequence(): h_2<T> {
    // Every iterator() call returns the same receiver, so a later pass sees only unread items.
    val sequence = object : h_2<T> {
        override fun iterator(): Iterator<T> = this@asSequence
    }
    return if (sequence !is a_2<*>) a_2(sequence) else sequence
}

/**
 * Returns an empty sequence for a `null` seed, otherwise a sequence starting at [seed]
 * whose following values come from [nextFunction].
 */
fun <T : Any> generateSequence(
    seed: T?,
    nextFunction: (T) -> T?,
): h_2<T> = when (seed) {
    // A null seed returns the shared empty instance. A non-null seed is captured once.
    null -> d_2.a as h_2<T>
    else -> g_2({ seed }, nextFunction)
}
