/*
 * Shows call audio devices in a RecyclerView, one row per ListItemCallAudioDevice, and reports
 * taps with the row's CallAudioDevice. ListAdapter diffs the items by device name for identity and
 * by the item's own equality for content. onCreateViewHolder inflates the row layout and checks it
 * once per holder. onBindViewHolder then sets the name, the icon and the selected look on every
 * bind.
 */
package call3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.call.audio.ListItemCallAudioDevice
import app.callaudio.AudioDeviceType
import app.callaudio.CallAudioDevice
import call3.ViewAudioDeviceBinding as GuidelineItemBinding
import uk.co.prilano.horizon.R

/**
 * The same click callback is handed to every holder and receives the tapped row's device.
 */
class AudioDeviceAdapter(
    private val onItemClick: (CallAudioDevice) -> Unit,
) : ListAdapter<ListItemCallAudioDevice, AudioDeviceAdapter.AudioDeviceViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ListItemCallAudioDevice>() {
            override fun areItemsTheSame(
                oldItem: ListItemCallAudioDevice,
                newItem: ListItemCallAudioDevice,
            ): Boolean {
                // Identity is the device name, so two entries with the same name count as one row
                // whose content changed.
                return oldItem.callAudioDevice.name == newItem.callAudioDevice.name
            }

            override fun areContentsTheSame(
                oldItem: ListItemCallAudioDevice,
                newItem: ListItemCallAudioDevice,
            ): Boolean {
                // Uses the item's own equals, and whatever that compares decides whether the row
                // is bound again.
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: AudioDeviceViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            textTitle.text = item.callAudioDevice.name
            // Chooses an icon per device type; TELEPHONE and UNSUPPORTED share the phone drawable,
            // so an unsupported device looks like the handset.
            when (item.callAudioDevice.type) {
                AudioDeviceType.SPEAKER -> icon.setImageDrawable(ContextCompat.getDrawable(holder.context, R.drawable.ic_speaker_on))
                AudioDeviceType.TELEPHONE -> icon.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.context,
                        R.drawable.ic_phone_color_on_primary,
                    ),
                )
                AudioDeviceType.BLUETOOTH -> icon.setImageDrawable(ContextCompat.getDrawable(holder.context, R.drawable.ic_bluetooth))
                AudioDeviceType.WIRED -> icon.setImageDrawable(ContextCompat.getDrawable(holder.context, R.drawable.ic_headset))
                AudioDeviceType.UNSUPPORTED -> icon.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.context,
                        R.drawable.ic_phone_color_on_primary,
                    ),
                )
            }
            // Both branches set the card color and the subtitle visibility, because holders are
            // reused and would otherwise keep the previous row's state. INVISIBLE keeps the
            // subtitle's space, so row height stays the same.
            if (!item.isSelected) {
                guideline.setCardBackgroundColor(
                    ContextCompat.getColor(
                        holder.context,
                        android.R.color.transparent,
                    ),
                )
                textSubtitle.visibility = View.INVISIBLE
            } else {
                // Restores the color captured when the holder was built; reading the card's color
                // here could return the transparent value left by an earlier bind.
                guideline.setCardBackgroundColor(holder.defaultCardColor)
                textSubtitle.visibility = View.VISIBLE
            }
            // The listener is replaced on every bind so that it captures the current item rather
            // than whatever the reused holder showed before.
            guideline.setOnClickListener {
                holder.itemClick(item.callAudioDevice)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioDeviceViewHolder {
        // The view is inflated unattached, since RecyclerView adds it to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_audio_device, parent, false)
        // Id of the child view being looked up, reported if it is missing
        var missingId = R.id.card
        // The nesting keeps missingId on the first child not found; each successful lookup
        // advances it before the next lookup.
        val card = ViewBindings.findChildViewById<CardView>(view, R.id.card)
        if (card != null) {
            missingId = com.google.firebase.R.id.icon
            val icon = ViewBindings.findChildViewById<ImageView>(view, com.google.firebase.R.id.icon)
            if (icon != null) {
                missingId = R.id.text_name
                val textName = ViewBindings.findChildViewById<TextView>(view, R.id.text_name)
                if (textName != null) {
                    missingId = R.id.tick
                    val tick = ViewBindings.findChildViewById<ImageView>(view, R.id.tick)
                    if (tick != null) {
                        // Reached only when card, icon, text_name and tick are all found; the root
                        // view is cast to ConstraintLayout.
                        val binding = GuidelineItemBinding(view as ConstraintLayout, card, icon, textName, tick, 1)
                        return AudioDeviceViewHolder(
                            context = parent.context,
                            binding = binding,
                            itemClick = onItemClick,
                        )
                    }
                }
            }
        }
        // Names the missing resource; for example, a layout without tick fails here naming that
        // id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class AudioDeviceViewHolder(
        val context: Context,
        val binding: GuidelineItemBinding,
        @JvmField
        val itemClick: (CallAudioDevice) -> Unit,
    ) : RecyclerView.ViewHolder(binding.rootLayout) {
        /** Card color from the layout, kept before any bind changes it. */
        val defaultCardColor = binding.guideline.cardBackgroundColor

        companion object {
            /**
             * onCreateViewHolder ignores viewType and builds the same row layout every time.
             */
            const val viewType = 0

            /** Read by the merged click listeners, which load this class before using it. */
            const val initTrigger = 0
        }
    }
}
