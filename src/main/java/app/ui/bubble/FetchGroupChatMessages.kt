/*
 * Finds the group for chatId and returns early if either is missing. It then collects the group
 * store's entities in viewModelScope, passing each emission to loadGroupMessages and logging any
 * error.
 */
package app.ui.bubble

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

internal suspend fun BubbleViewModel.fetchGroupChatMessages() {
    val groupId = chatId ?: return
    val group = groupProvider.getGroup(groupId) ?: return
    // The group is stored only while no contact is set yet.
    if (state().contact == null) updateState { copy(group = group) }
    val coroutineScope = viewModelScope
    groupStoreBuilder
        .build(coroutineScope, group)
        .observeEntities()
        .catch {
            Timber.tag(viewModelName)
            Timber.e(it)
        }
        .onEach { loadGroupMessages(group, it) }
        .launchIn(coroutineScope)
}
