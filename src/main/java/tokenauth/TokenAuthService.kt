package tokenauth

/**
 * Returns false when no token is stored or the refresh fails.
 */
internal interface TokenAuthService {
    /**
     * Refreshes the user token if necessary.
     */
    suspend fun refreshTokenIfNecessary(): Boolean
}
