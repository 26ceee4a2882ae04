/*
 * Loading outcomes, where only ServerError carries a message.
 */
package app.mfa.setup

sealed class LoadResult {
    object Loading : LoadResult()

    object Empty : LoadResult()

    object Ready: LoadResult()

    data class ServerError(val message: String) : LoadResult()
}
