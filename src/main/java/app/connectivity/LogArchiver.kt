/*
 * Packs the app's log directory into a zip archive. The archive is written either to a file in a
 * sibling archive directory or to a stream opened for a content Uri. Both zipLogs and zipLogsToUri
 * first append the caller's text to each .log file, then hand the logs directory to the recursive
 * addFilesToZip, which copies every regular file into the open ZipOutputStream. zipLogsToUri,
 * unlike zipLogs, rethrows zipping errors after logging them. Both directories sit under the app's
 * external files directory.
 */
package app.connectivity

import android.content.Context
import android.net.Uri
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import timber.log.Timber

class LogArchiver(private val context: Context) {

    companion object {

    }

    /**
     * First appends systemDetails to every .log file, so each call grows the logs again. Zipping
     * errors are caught and logged, and null is returned instead of the archive.
     */
    fun zipLogs(zipFileName: String, systemDetails: String): File? {

        var logsDir: String
        var logsZipDir: String
        var listFile: File
        var fileWriter: FileWriter


        logsDir = getLogsDirectory().path
        logsZipDir = getArchiveDirectory().path
        listFile = File(logsDir)
        // The archive goes into its own directory, made on first use.
        File(logsZipDir).mkdirs()

        // walk visits the whole tree top-down, including subdirectories, and FileWriter opens in
        // append mode, so existing log contents stay. This runs before the try, so a write failure
        // propagates instead of producing null.
        listFile.walk().forEach {
            if (it.path.endsWith(".log")) {
                fileWriter = FileWriter(it, true)

                fileWriter.write(systemDetails)
                fileWriter.flush()
                fileWriter.close()
            }
        }

        var zip: File? = null
        var zipStreamOut: ZipOutputStream? = null

        try {

            // The archive path is the archive directory plus zipFileName plus .zip;
            // FileOutputStream replaces any existing file at that path.
            zipStreamOut = ZipOutputStream(
                BufferedOutputStream(
                    FileOutputStream(logsZipDir.plus(File.separator).plus(zipFileName).plus(".zip"))
                )
            )
            addFilesToZip(
                File(logsDir),
                File(logsDir).absolutePath,
                zipStreamOut
            )

        } catch (ex: Exception) {
            Timber.tag("FileUtils")
            Timber.e(ex)
            return null
        } finally {
            // Closing the ZipOutputStream also finishes the archive by writing its central
            // directory. It must therefore happen before the file is returned, and it runs on the
            // error path too.
            zipStreamOut?.close()
        }

        try {
            // Points at the same path the stream wrote to; nothing here checks that the file
            // exists.
            zip = File(logsZipDir,  zipFileName.plus(".zip"))
        } catch (ex: NullPointerException) {
            Timber.tag("FileUtils")
            Timber.e(ex)
        }

        return zip
    }

    fun getLogsDirectory(): File {
        return File(
            context.getExternalFilesDir(null),
            "horizon".plus(File.separator).plus("logs")
        )
    }

    private fun getArchiveDirectory(): File {
        return File(
            context.getExternalFilesDir(null),
            "horizon".plus(File.separator).plus("logs-archived")
        )
    }

    /**
     * Recurses depth-first. parentAbsolutePath stays the top logs directory throughout, so entry
     * names are cut against it.
     */
    private fun addFilesToZip(
        sourceFile: File,
        parentAbsolutePath: String,
        zipOutputStream: ZipOutputStream
    ) {
        // listFiles gives null when sourceFile is not a readable directory, for example a missing
        // logs directory, and then nothing is added.
        val files = sourceFile.listFiles() ?: return

        for (file in files) {
            if (file.isDirectory) {
                addFilesToZip(file, parentAbsolutePath, zipOutputStream)
            } else {
                val bufferedInputStream = BufferedInputStream(FileInputStream(file))
                bufferedInputStream.use { inputStream ->
                    val substring = file.path.substring(parentAbsolutePath.length)
                    // Keeps only the part after the last '/'. With logs at /d/logs, the file
                    // /d/logs/app/x.log gives the substring /app/x.log and the entry x.log, so
                    // subdirectories are flattened.
                    val lastIndexOf = substring.lastIndexOf('/')

                    val entry = ZipEntry(
                        if (lastIndexOf != -1) substring.substring(lastIndexOf + 1) else substring
                    )

                    // closeEntry is never called; the next putNextEntry or the final close
                    // completes this entry.
                    zipOutputStream.putNextEntry(entry)

                    val buffer = ByteArray(1024)
                    var length: Int = inputStream.read(buffer)

                    // read returns -1 at end of file and, with a nonempty buffer, never 0 before
                    // that, so each pass copies up to 1024 bytes.
                    while (length >= 0) {
                        zipOutputStream.write(buffer, 0, length)
                        length = inputStream.read(buffer)
                    }
                }
            }
        }
    }


    /**
     * Same append-then-zip sequence as zipLogs, but the zip goes to the stream the content
     * resolver opens for uri.
     */
    fun zipLogsToUri(uri: Uri, systemDetails: String) {
        val logsDir = getLogsDirectory().path
        val listFile = File(logsDir)
        var fileWriter: FileWriter
        listFile.walk().forEach {
            if (it.path.endsWith(".log")) {
                fileWriter = FileWriter(it, true)

                fileWriter.write(systemDetails)
                fileWriter.flush()
                fileWriter.close()
            }
        }
        var zipStreamOut: ZipOutputStream? = null
        try {
            zipStreamOut = ZipOutputStream(
                BufferedOutputStream(
                    context.contentResolver.openOutputStream(uri)
                )
            )
            addFilesToZip(
                File(logsDir),
                File(logsDir).absolutePath,
                zipStreamOut
            )
        } catch (ex: Exception) {
            Timber.tag("FileUtils")
            Timber.e(ex)
            // The failure reaches the caller after logging; the stream is still closed in finally.
            throw ex
        } finally {
            zipStreamOut?.close()
        }
    }
}
