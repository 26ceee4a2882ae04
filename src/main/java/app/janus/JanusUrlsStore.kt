package app.janus

import kotlinx.coroutines.flow.Flow

/**
 * Stores the Janus server URLs.
 */
public interface JanusUrlsStore {

    /**
     * Returns the current Janus server URL.
     */
    public val host: String

    /**
     * True when the secondary server is selected; suspends, so call it from a coroutine.
     */
    public suspend fun hasSecondaryServerIndex(): Boolean

    /**
     * Stores [url] as the primary Janus server URL.
     */
    public suspend fun setPrimaryServerUrl(url: String)

    /**
     * Reactively emits the current preferred Janus server URL, or `null` if unset.
     */
    public fun preferredUrl(): Flow<String?>

    /**
     * Stores [url] as the secondary Janus server URL.
     */
    public suspend fun setSecondaryServerUrl(url: String)

    /**
     * The empty companion lets other code declare extensions called as JanusUrlsStore.name.
     */
    public companion object
}
