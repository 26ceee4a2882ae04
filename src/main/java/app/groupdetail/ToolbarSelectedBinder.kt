package app.groupdetail

import com.google.android.material.appbar.MaterialToolbar
import app.chat.binding.ChatViewBinding
import kotlin.jvm.internal.Lambda

class ToolbarSelectedBinder(val binding: ChatViewBinding) : Lambda(1), (Boolean) -> Unit {
    /**
     * The toolbar must be a MaterialToolbar, or the cast throws ClassCastException.
     */
    override fun invoke(value: Boolean) {
        (binding.chatBinding.toolbar as MaterialToolbar).setSelected(value)
    }
}
