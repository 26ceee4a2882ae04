/*
 * Lets the lifecycle provider build the bubble view model through its assisted factory, passing
 * the stored chat id and type whatever class is requested.
 */
package app.ui.bubble

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BubbleViewModelFactory(
    private val factory: BubbleViewModel.Factory,
    private val chatId: String?,
    private val chatType: String?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(chatId, chatType) as T
    }
}
