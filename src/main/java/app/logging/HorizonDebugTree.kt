package app.logging

import timber.log.Timber

/**
 * Logs to logcat in debug and QA builds.
 */
class HorizonDebugTree : Timber.DebugTree()
