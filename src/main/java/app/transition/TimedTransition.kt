/*
 * Plays an image result into a TransitionTarget through a CrossfadeDrawable built from the
 * target's current drawable and the result's drawable, then hands that drawable to onSuccess or
 * onError. TimedTransitionFactory chooses for each result between this timed transition and
 * ImmediateTransition. Both the transition and its factory reject a non-positive duration when
 * they are constructed.
 */
package app.transition

import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * Transitions the result in over [durationMillis].
 */
class TimedTransition(
    private val target: TransitionTarget,
    private val state: ImageResult,
    private val durationMillis: Int,
    private val mirrored: Boolean
) : Transition {

    init {
        require(!(durationMillis <= 0)) { "durationMillis must be > 0." }
    }

    override fun run() {
        // The fifth argument is true for error results and for successes whose placeholder was not
        // cached, so only a success with a cached placeholder passes false.
        val transitionEvent = CrossfadeDrawable(
            target.drawable,
            state.drawable,
            state.request.scale,
            durationMillis,
            state !is SuccessResult || !state.isPlaceholderCached,
            mirrored
        )
        // Deliver the drawable to the target according to the result type.
        val state = state
        // The local copy of state lets Kotlin smart-cast the property; a result that is neither
        // SuccessResult nor ErrorResult reaches neither callback.
        if (state is SuccessResult) {
            target.onSuccess(transitionEvent)
        } else if (state is ErrorResult) {
            target.onError(transitionEvent)
        }
    }

    class TimedTransitionFactory(
        private val durationMillis: Int = DEFAULT_DURATION_MS) : TransitionFactory {

        private val mirrored = false

        init {
            require(!(durationMillis <= 0)) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, state: ImageResult): Transition {
            // Only SuccessResult states get a timed transition. Other states, and SuccessResult states
            // served from the memory cache, are delivered at once.
            return if (state !is SuccessResult) {
                ImmediateTransition(target, state)
            } else {
                // Example: a success read from the memory cache is shown at once, while a success
                // from any other source gets the default 100 ms timed transition.
                if (state.dataSource == DataSource.MEMORY_CACHE) {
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
            // Agrees with equals: with the default 100 ms and mirrored false this gives 100 * 31 +
            // 1237 = 4337.
            return durationMillis * 31 + if (mirrored) 1231 else 1237
        }

        companion object {
            private const val DEFAULT_DURATION_MS = 100
        }
    }
}
