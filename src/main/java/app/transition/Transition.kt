package app.transition

import coil.request.ImageResult

interface Transition {

    /** Run the transition. */
    fun run()

    /**
     * Interface used to create [Transition]s.
     */
    interface TransitionFactory {
        fun create(target: TransitionTarget, state: ImageResult): Transition

        companion object {
            /**
             * By default, results are handed over at once with no timed effect.
             */
            val DEFAULT: TransitionFactory = ImmediateTransition.ImmediateTransitionFactory()
        }
    }
}
