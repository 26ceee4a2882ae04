package app.udf

/**
 * Marker for a one-time effect a [UdfViewModel] plays to its screen.
 */
interface ViewEffect
