/*
 * Runs a one-argument block that takes a continuation, under an explicit coroutine context, as a
 * two-step state machine: the first resume calls the block with this object as its continuation,
 * and the second returns the block's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ContextFunction1Continuation(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: Function1<Continuation<Any?>, Any?>,
) : ContinuationImpl(completion as Continuation<Any?>, context) {
    public override fun invokeSuspend(result: Result<Any?>): Any? = when (this.label) {
        0 -> {
            this.label = 1
            result.getOrThrow()
            this.block(this)
        }

        // Reached only after the block suspended and later resumed this continuation.
        1 -> {
            this.label = 2
            result.getOrThrow()
        }

        else -> error("This coroutine had already completed")
    }

    private var label = 0
}
