/*
 * Lazily supplies the DataStore file, resolved by MiscUtils from the context and the delegate's
 * name.
 */
package app.storage

import android.content.Context
import app.util.MiscUtils
import java.io.File
import kotlin.jvm.internal.Lambda

class DataStoreInitializer(
    val context: Context,
    val delegate: DataStoreDelegate
) : Lambda(0), () -> File {
    override fun invoke(): File {
        return MiscUtils.getPreferencesFile(context, delegate.name)
    }
}
