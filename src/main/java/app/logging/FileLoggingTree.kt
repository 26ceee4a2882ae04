package app.logging

import app.connectivity.LogArchiver
import java.io.File
import java.time.LocalDateTime
import timber.log.Timber

/**
 * Appends every log line to the log file that LogArchiver zips for an error report.
 */
class FileLoggingTree(private val logArchiver: LogArchiver) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val logsDirectory = logArchiver.getLogsDirectory()
        logsDirectory.mkdirs()
        File(logsDirectory, "horizon.log").appendText("${LocalDateTime.now()} ${tag.orEmpty()}: $message\n")
    }
}
