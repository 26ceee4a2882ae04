package ongoingcall

object LoadingStateProvider {
    /**
     * Yields the Minimise effect, which is played when a refresh is requested.
     */
    operator fun invoke() = CallEffect.Minimise
}
