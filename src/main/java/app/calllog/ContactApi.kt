package app.calllog

import app.data.local.CallDao
import app.data.model.LocalFavorite
import app.data.model.LocalFavoriteWithContact
import ja.f_2
import java.time.LocalDateTime

interface ContactApi :
    CallDao<LocalFavorite> {

    /**
     * Both timestamp lookups are nullable; callers need a fallback before comparing them.
     */
    suspend fun fetchLastUpdated(): LocalDateTime?

    fun getAll(): f_2<List<LocalFavoriteWithContact>>

    suspend fun fetchLastCreated(): LocalDateTime?

    fun observeFavorite(contactId: String): f_2<LocalFavoriteWithContact?>
}
