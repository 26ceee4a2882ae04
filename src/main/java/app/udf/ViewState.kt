package app.udf

/**
 * Marker for the state a [UdfViewModel] holds and its screen renders.
 */
interface ViewState
