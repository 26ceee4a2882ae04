/*
 * Fetches remote history up to the given time through fetchChatHistoryTo, ignoring the String
 * argument and returning the API result unchanged.
 */
package callhistory

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.chathistory.ChatHistoryRS
import java.time.LocalDateTime

class GroupFetchAfter(
    private val builder: ChatHistoryDataStoreBuilder
) : suspend (String?, LocalDateTime) -> ApiResult<ChatHistoryRS> {
    override suspend operator fun invoke(params: String?, before: LocalDateTime): ApiResult<ChatHistoryRS> = builder.timeConverter
        .fetchChatHistoryTo(before)
}
