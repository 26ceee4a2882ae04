package app.udf

/**
 * Marker for an event a screen sends to its [UdfViewModel].
 */
interface ViewEvent
