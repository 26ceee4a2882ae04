/*
 * Loads the bundled list of open-source libraries from the open_source_licenses.json asset and
 * decodes it into Library objects. Reading and decoding run on the dispatcher passed as json,
 * using the Json instance passed as stringFormat. A serialization or I/O failure is logged and
 * yields an empty list.
 */
package app.oss

import android.content.Context
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.Library

class OssLibraryParser(
    private val context: Context,
    private val json: CoroutineDispatcher,
    private val stringFormat: Json
) {
    suspend fun getOSSLibraries(): List<Library> = withContext(json) {
        try {
            val inputStream: InputStream = context
                .assets
                .open(FILE_NAME)
            // use closes the reader, and with it the asset stream, once the whole file has been
            // read.
            val jsonString = inputStream.bufferedReader().use { it.readText() }
            stringFormat.decodeFromString(ListSerializer(Library.serializer()), jsonString)
        } catch (e: SerializationException) {
            Timber.tag("OSSLibraryParser")
            Timber.e(e)
            emptyList()
        } catch (e: IOException) {
            Timber.tag("OSSLibraryParser")
            Timber.e(e)
            emptyList()
        }
    }

    companion object {
        private const val FILE_NAME = "open_source_licenses.json"
    }
}
