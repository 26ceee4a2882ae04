/*
 * Supplies AddViewModel to ViewModelProvider: create ignores modelClass, delegates to the creator
 * with the stored isAddMode, and unchecked-casts the result to T.
 */
package ui.newchat.add

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AddViewModelFactory constructor(
  private val creator: AddViewModel.AddViewModelCreator,
  val isAddMode: Boolean
) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return creator.create(isAddMode) as T
  }
}
