/*
 * Sets the toolbar's selected state from a Boolean. The toolbar must be a MaterialToolbar.
 */
package app.chathistory

import app.chat.binding.ChatBinding
import com.google.android.material.appbar.MaterialToolbar

class ToolbarSelectedObserver(val binding: ChatBinding) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) =
        run { (binding.appBar.toolbar as MaterialToolbar).isSelected = it }
}
