package app.version

/**
 * Checks, each time the app comes into the foreground, that the service still supports this
 * version of the app.
 */
interface VersionManager {
    fun onAppCameIntoForeground()
}
