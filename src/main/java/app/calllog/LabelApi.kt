package app.calllog

import app.data.local.CallDao
import app.data.model.Label
import ja.f_2

interface LabelApi :
    CallDao<Label> {

    fun observeLabels(roomId: String): f_2<List<Label>>

    /**
     * One-shot count, whereas observeLabels streams the same room's labels as an f_2.
     */
    suspend fun countLabels(roomId: String): Int
}
