package chatdetail

import ok.ListItemBinding

/**
 * Sets the tick's selected state to the given value, so false clears it.
 */
class SelectedStateSetter(
    private val binding: ListItemBinding,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        binding.content.tick.isSelected = value
    }
}
