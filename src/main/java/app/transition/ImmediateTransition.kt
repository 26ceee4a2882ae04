package app.transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * A [Transition] which hands the result to the [TransitionTarget] at once.
 */
class ImmediateTransition(
    private val target: TransitionTarget, private val state: ImageResult) : Transition {

    override fun run() {
        val state = state
        // SuccessResult results go to target.onSuccess and ErrorResult results go to target.onError. Any other state type delivers
        // nothing.
        if (state is SuccessResult) {
            target.onSuccess(state.drawable)
        } else if (state is ErrorResult) {
            target.onError(state.drawable)
        }
    }

    class ImmediateTransitionFactory : TransitionFactory {
        override fun create(target: TransitionTarget, state: ImageResult): Transition {
            return ImmediateTransition(target, state)
        }

        /**
         * The factory holds no state, so every instance compares equal and shares one hash code.
         */
        override fun equals(other: Any?): Boolean {
            return other is ImmediateTransitionFactory
        }

        override fun hashCode(): Int {
            return ImmediateTransitionFactory::class.java.hashCode()
        }
    }
}
