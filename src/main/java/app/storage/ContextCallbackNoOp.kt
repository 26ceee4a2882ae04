/*
 * Migration producer that ignores the context and returns an empty list. Its type matches the
 * produceMigrations parameter of DataStoreDelegate, so it can stand where no migrations are
 * needed.
 */
package app.storage

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Lambda

object ContextCallbackNoOp : Lambda(1), Function1<Context, List<DataMigration<Preferences>>> {
    override fun invoke(context: Context): List<DataMigration<Preferences>> {
        return emptyList()
    }
}
