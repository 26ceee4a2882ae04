/*
 * Calls a two-argument block with a stored receiver and this object as its continuation on the
 * first resume, then returns the block's suspended result on the second resume; any later resume
 * throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

private class Function2Continuation<R>(
    completion: Continuation<R>,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?,
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {
    public override fun invokeSuspend(result: Result<Any?>): Any? = when (this.label) {
        0 -> {
            this.label = 1
            result.getOrThrow()
            this.block(this.receiver, this)
        }

        1 -> {
            this.label = 2
            result.getOrThrow()
        }

        else -> error("This coroutine had already completed")
    }

    private var label = 0
}
