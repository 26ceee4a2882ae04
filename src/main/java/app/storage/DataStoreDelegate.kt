/*
 * Property delegate that lazily builds one preferences DataStore per delegate instance the first
 * time any Context reads the property, then returns that same store on every later read. A lock is
 * taken only while the store is still null. DataStoreInitializer later resolves the backing file
 * from this delegate's name.
 */
package app.storage

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val name: String,
    val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    val lock = Any()

    @Volatile
    var cachedStore: DataStore<Preferences>? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // Double-checked locking: the store is built only once per delegate
        return cachedStore ?: synchronized(lock) {
            // This second check inside the lock is needed because another thread may have built
            // the store while this one waited.
            if (cachedStore == null) {
                // Using the application context for the migrations and the file keeps the
                // long-lived store from holding an Activity.
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations(applicationContext)

                // The null argument means no corruption handler. The store does its work on the
                // given scope and runs the migrations before the first read is served.
                cachedStore = PreferenceDataStoreFactory.create(
                    null,
                    migrations,
                    scope,
                    DataStoreInitializer(applicationContext, this),
                )
            }
            cachedStore!!
        }
    }
}
