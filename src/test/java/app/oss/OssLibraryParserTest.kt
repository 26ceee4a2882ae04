/*
 * Builds OssLibraryParser with the IO dispatcher and a default Json instance, and checks that the
 * parsed library list includes OkHttp with at least one licence, which shows the data was found
 * and parsed.
 */
package app.oss

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OssLibraryParserTest {
    @Test
    fun readsTheLicencesAsset() = runBlocking {
        val libraries = OssLibraryParser(RuntimeEnvironment.getApplication(), Dispatchers.IO, Json).getOSSLibraries()
        assertTrue(libraries.any { it.project == "OkHttp" && it.licenses.isNotEmpty() })
    }
}
