package app.transition

import f3.j_2

interface Transition {

    /** Run the transition. */
    fun run()

    /**
     * Interface used to create [Transition]s.
     */
    interface TransitionFactory {
        fun create(target: TransitionTarget, state: j_2): Transition

        companion object {
            /**
             * By default, results are handed over at once with no timed effect.
             */
            val DEFAULT: TransitionFactory = ImmediateTransition.ImmediateTransitionFactory()
        }
    }
}
