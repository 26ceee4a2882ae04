package app.transition

import f3.e_2
import f3.j_2
import f3.o_2
import y2.a_2

/**
 * Transitions the result in over [durationMillis].
 */
class TimedTransition(
    private val target: TransitionTarget,
    private val state: j_2,
    private val durationMillis: Int,
    private val mirrored: Boolean
) : Transition {

    init {
        // A zero or negative duration throws IllegalArgumentException, even when the class is
        // built without the factory.
        require(!(durationMillis <= 0)) { "durationMillis must be > 0." }
    }

    override fun run() {
        val transitionEvent = a_2(
            target.drawable,
            state.a(),
            state.b().C,
            durationMillis,
            state !is o_2 || !state.g,
            mirrored
        )
        // Deliver the drawable to the target according to the result type.
        val state = state
        if (state is o_2) {
            target.d(transitionEvent)
        } else if (state is e_2) {
            target.e(transitionEvent)
        }
    }

    class TimedTransitionFactory(
        private val durationMillis: Int = DEFAULT_DURATION_MS) : TransitionFactory {

        private val mirrored = false

        init {
            require(!(durationMillis <= 0)) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, state: j_2): Transition {
            // Only o_2 states get a timed transition. Other states, and o_2 states whose c is 1,
            // are delivered at once.
            return if (state !is o_2) {
                ImmediateTransition(target, state)
            } else {
                if (state.c == 1) {
                    return ImmediateTransition(target, state)
                }
                TimedTransition(target, state, durationMillis, mirrored)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other is TimedTransitionFactory) {
                return durationMillis == other.durationMillis && mirrored == other.mirrored
            }

            return false
        }

        override fun hashCode(): Int {
            // 1231 and 1237 are Java's Boolean hash codes. The default factory gives 100 * 31 +
            // 1237 = 4337.
            return durationMillis * 31 + if (mirrored) 1231 else 1237
        }

        companion object {
            private const val DEFAULT_DURATION_MS = 100
        }
    }
}
