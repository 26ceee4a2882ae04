package app.state2

/**
 * The codes of DetailState.screenState, named by LoadState.nameOf.
 */
object ScreenState {
    const val LOADING = 1
    const val CONTENT_READY = 2
    const val ERROR = 3
}
