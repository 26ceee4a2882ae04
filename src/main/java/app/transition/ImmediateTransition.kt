package app.transition

import f3.e_2
import f3.j_2
import f3.o_2

/**
 * A [Transition] which hands the result to the [TransitionTarget] at once.
 */
class ImmediateTransition(
    private val target: TransitionTarget, private val state: j_2) : Transition {

    override fun run() {
        val state = state
        // o_2 results go to target.d and e_2 results go to target.e. Any other state type delivers
        // nothing.
        if (state is o_2) {
            target.d(state.a)
        } else if (state is e_2) {
            target.e(state.a())
        }
    }

    class ImmediateTransitionFactory : TransitionFactory {
        override fun create(target: TransitionTarget, state: j_2): Transition {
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
