/*
 * Runs a one-argument block that takes a continuation as a two-step state machine with no context
 * of its own: the first resume calls the block, the second returns its suspended result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

private class Function1Continuation(
    completion: Continuation<Any?>,
    private val block: Function1<Continuation<Any?>, Any?>,
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {
    public override fun invokeSuspend(result: Result<Any?>): Any? = when (this.label) {
        0 -> {
            this.label = 1
            result.getOrThrow()
            this.block(this)
        }

        1 -> {
            this.label = 2
            result.getOrThrow()
        }

        else -> error("This coroutine had already completed")
    }

    /**
     * Step counter: 0 before the block runs, 1 while waiting for its result, 2 once finished.
     */
    private var label = 0
}
