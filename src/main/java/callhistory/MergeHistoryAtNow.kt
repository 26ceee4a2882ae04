/*
 * Reads merged local chat and group history bounded by the current UTC time, ignoring both the
 * String argument and the after time. A count of 10 can yield up to 20 rows.
 */
package callhistory

import app.data.model.LocalHistoryBase
import java.time.LocalDateTime
import java.time.ZoneOffset

class MergeHistoryAtNow(
    private val builder: ChatHistoryDataStoreBuilder,
) : suspend (String?, LocalDateTime, Int) -> List<LocalHistoryBase> {
    override suspend operator fun invoke(params: String?, after: LocalDateTime, count: Int) : List<LocalHistoryBase> = builder.mergeChatAndGroupsHistory(
        time = LocalDateTime.now(ZoneOffset.UTC),
        limit = count,
    )
}
