package app.chat.rows

/**
 * A remote page converted to local input. isOutOfSync marks that more remote data remains beyond
 * this page; hasData that the page held anything to store.
 */
data class ConversionRemoteResponse<out T>(
    val input: T,
    val isOutOfSync: Boolean,
    val hasData: Boolean
)
