/*
 * Shows MoreMenuOption rows in a RecyclerView and calls onItemSelected with a row's MoreMenuType
 * when its main button is tapped. onCreateViewHolder inflates one binding per row, and
 * onBindViewHolder fills it from items at that position.
 */
package app.indicator

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemMoreMenuBinding as ListItemBinding
import uk.co.prilano.horizon.R

class MoreMenuAdapter(
private val onItemSelected: (MoreMenuType) -> Unit
) : RecyclerView.Adapter<MoreMenuAdapter.MoreMenuViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so a caller must trigger a refresh after
     * replacing it.
     */
    var items: List<MoreMenuOption> = listOf()

    class MoreMenuViewHolder(
        val context: Context, val binding: ListItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
    {
        companion object {
            /** Read by the merged click listeners, which load this class before using it. */
            const val initTrigger = 0
        }
    }


    override fun onBindViewHolder(holder: MoreMenuViewHolder, position: Int) {
        val item = items[position]
        val callback = onItemSelected
        holder.binding.apply {
            // Both branches set the chevron's visibility, so a recycled row never keeps the
            // chevron state of the option it showed before.
            when (item.iconType) {
                IconConfiguration.NONE -> buttonChevron.isGone = true
                IconConfiguration.CHEVRON -> {
                    buttonChevron.isVisible = true
                    buttonChevron.setImageDrawable(
                        ContextCompat.getDrawable(holder.context, R.drawable.ic_keyboard_right)
                    )
                }
            }
            // Each bind replaces the previous listener, so a recycled row reports the type of its
            // current item.
            buttonMain.setOnClickListener {
                callback(item.type)
            }
            buttonMain.setText(item.name)
            buttonMain.setIconResource(item.startIcon)
            badge.isVisible = item.hasBadge
        }
    }

    /**
     * viewType is ignored because every row uses the same binding; the row is inflated unattached,
     * since RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MoreMenuViewHolder = MoreMenuViewHolder(
        parent.context, ListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    override fun getItemCount(): Int = items.size
}
