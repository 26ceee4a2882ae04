package app.urls

import kotlinx.coroutines.flow.Flow

/**
 * Members other than host, resetItems and observeItems suspend, so call them from a coroutine.
 */
interface PreferenceStore {

    val host: String

    suspend fun setItems(items: List<String>)

    suspend fun isEnabled(): Boolean

    suspend fun getValue(): String

    suspend fun saveValue(value: String)

    suspend fun clearValues()

    fun resetItems(): Boolean

    fun observeItems(): Flow<List<String>>
}
