package chatdetail

import uk.co.prilano.horizon.ui.screens.chatdetail.databinding.FragmentChatDetailBinding

/**
 * Sets the toolbar's selected state to the given value, so false clears it.
 */
class SelectedStateSetter(
    private val binding: FragmentChatDetailBinding,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        binding.toolbarView.toolbar.isSelected = value
    }
}
