package app.calllog

import app.data.local.CallDao
import app.data.model.Label
import kotlinx.coroutines.flow.Flow

interface LabelApi :
    CallDao<Label> {

    fun observeLabels(roomId: String): Flow<List<Label>>

    /**
     * One-shot count, whereas observeLabels streams the same room's labels as a Flow.
     */
    suspend fun countLabels(roomId: String): Int
}
