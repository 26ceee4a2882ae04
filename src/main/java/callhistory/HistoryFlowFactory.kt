/*
 * Builds one live list from both local stores. combine emits only once each flow has emitted, then
 * again whenever either one changes, with chats first and groups after.
 */
package callhistory

import app.data.model.LocalHistoryBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class HistoryFlowFactory(
    private val builder: ChatHistoryDataStoreBuilder
) : (String?) -> Flow<List<LocalHistoryBase>> {
    override operator fun invoke(params: String?): Flow<List<LocalHistoryBase>> = combine(
        builder.chatStore.observeChanges(),
        builder.groupStore.observeAll(),
    ) { chats, groups -> chats + groups }
}
