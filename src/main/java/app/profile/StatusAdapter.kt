/*
 * Shows presence options as cards and reports a tapped option's presence through onStatusSelected.
 * Rows are inflated and their views bound by hand. Each item's selected and loading flags then set
 * the tick visibility, card colour, spinner and accessibility text. The item list is read on every
 * bind, so it must match what the adapter was last told.
 */
package app.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.call.model.Presence
import app.presence2.StatusOption
import app.ui.binding.RoomCardBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import uk.co.prilano.horizon.R

class StatusAdapter(
    val onStatusSelected: (Presence) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This public list sends no change notification here, so whoever edits it must call the
     * adapter's notify methods.
     */
    val items = ArrayList<StatusOption>()
    override fun getItemCount(): Int = items.size

    /**
     * Keeps the parent's context so onBindViewHolder can look up colours, drawables and strings.
     */
    class StatusViewHolder(
        val context: Context,
        val binding: RoomCardBinding
    ) : RecyclerView.ViewHolder(binding.card) {
        companion object {
            const val unset = 0

            /**
             * Read by the row's click listener, which loads this class before using it.
             */
            const val initTrigger = 0
        }
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.list_item_status, parent, false)

        // Binds the item views, remembering which one is missing if the lookup fails.
        val card = view as MaterialCardView
        // missingId moves ahead before each lookup. If presence is null, for example, the
        // exception names R.id.presence.
        var missingId = R.id.image_selected
        val imageSelected = ViewBindings.findChildViewById<ImageView>(view, R.id.image_selected)
        if (imageSelected != null) {
            missingId = R.id.presence
            val presence = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.presence)
            if (presence != null) {
                missingId = R.id.progress_circular
                val progressCircular = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_circular)
                if (progressCircular != null) {
                    missingId = R.id.text_name
                    val textName = ViewBindings.findChildViewById<TextView>(view, R.id.text_name)
                    if (textName != null) {
                        // The card view fills both of the first two binding parameters.
                        val binding = RoomCardBinding(card, card, imageSelected, presence, progressCircular, textName)

                        return StatusViewHolder(parent.context, binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every holder coming from onCreateViewHolder above.
        holder as StatusViewHolder
        val item = items[position]
        val context = holder.context

        with(holder.binding) {
            // The listener is set again on each bind, so a recycled row reports its current item
            // rather than an earlier one.
            card.setOnClickListener { onStatusSelected(item.presenceState) }

            // A null icon passes null to setImageDrawable, which clears any image left from a
            // recycled row.
            with(avatar as ShapeableImageView) {
                setBackgroundColor(
                    ContextCompat.getColor(context, item.background)
                )
                setImageDrawable(
                    item.icon?.let { ContextCompat.getDrawable(context, it) }
                )
            }

            title.text = context.getString(item.name)

            with(imageSelected) {
                // Both branches set visibility, so no state carries over from a recycled row; GONE
                // also removes the tick's space.
                visibility = if (item.isSelected) View.VISIBLE else View.GONE
            }

            // Selected rows use the presenceSelected colour and all others use backgroundPopup.
            val cardBackgroundColor = if (item.isSelected) R.color.presenceSelected else R.color.backgroundPopup

            (toolbarAction as MaterialCardView).apply {
                setCardBackgroundColor(
                    ContextCompat.getColor(context, cardBackgroundColor)
                )
            }

            progressCircular.apply {
                visibility = if (item.isLoading) View.VISIBLE else View.GONE
            }

            // The presence name is formatted into the description; unselected rows also get ". "
            // and the set-status hint.
            card.contentDescription = if (item.isSelected) {
                context.getString(R.string.cont_desc_selected)
                    .format(item.presenceState.name)
            } else {
                context.getString(R.string.cont_desc_not_selected)
                    .format(item.presenceState.name) + ". " +
                        context.getString(R.string.cont_desc_set_status)
            }
        }
    }
}
