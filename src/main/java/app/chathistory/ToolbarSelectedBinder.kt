/*
 * Sets the toolbar's selected state from a Boolean. The toolbar must be a MaterialToolbar.
 */
package app.chathistory

import app.chat.binding.ChatBinding
import com.google.android.material.appbar.MaterialToolbar

class ToolbarSelectedBinder(val binding: ChatBinding) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        (binding.appBar.toolbar as MaterialToolbar).isSelected = it
    }
}
