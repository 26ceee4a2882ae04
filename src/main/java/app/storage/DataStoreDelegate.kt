package app.storage

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Builds one preferences store per delegate on first access and returns it for any Context.
 */
class DataStoreDelegate(
    val name: String,
    val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    val scope: ga.d0_2
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    val lock = Any()

    /**
     * Volatile so the unlocked first read sees a store fully published by another thread.
     */
    @Volatile
    var cachedStore: y0.b_2? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // Double-checked locking: the store is built only once per delegate
        return cachedStore ?: synchronized(lock) {
            if (cachedStore == null) {
                // The application context is kept instead of thisRef, so the cached store holds no
                // Activity.
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations(applicationContext)

                cachedStore = y0.b_2(
                    v0.o_2<Preferences>(
                        y0.c_2(DataStoreInitializer(applicationContext, this)),
                        listOf(v0.d_2(migrations, null)),
                        w0.a_2(),
                        scope,
                    )
                )
            }
            cachedStore!!
        }
    }
}
