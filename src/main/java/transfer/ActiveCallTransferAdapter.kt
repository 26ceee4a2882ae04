package transfer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.call.ActiveCall
import app.call2.Call
import app.contacts.list2.MultiClickListener
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.lib.views.Avatar

/**
 * The rows of the transfer flow's active-calls page (list_item_call_transfer_active_call): each
 * call with its avatar or badge and its name; the selected call (the one being transferred) is
 * marked, every other call has a transfer button that passes the row's Call to onTransferClicked
 * (MultiClickListener's transfer case).
 */
class ActiveCallTransferAdapter(private val onTransferClicked: (Call) -> Unit) :
    ListAdapter<ActiveCall, ActiveCallViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ActiveCallViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_call_transfer_active_call, parent, false)
    )

    override fun onBindViewHolder(holder: ActiveCallViewHolder, position: Int) {
        val item = currentList[position]
        with(holder) {
            badge.setImageDrawable(
                ContextCompat.getDrawable(
                    badge.context,
                    if (item.call.isNWayConference) R.drawable.ic_nway_phone else R.drawable.ic_user
                )
            )
            val contact = item.call.contact
            if (contact != null) {
                badge.visibility = View.INVISIBLE
                avatar.visibility = View.VISIBLE
                avatar.bindContact(contact, false, false)
            } else {
                badge.visibility = View.VISIBLE
                avatar.visibility = View.INVISIBLE
            }
            textName.text = item.call.display

            // The selected call shows its mark, every other call its transfer button.
            textSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            buttonTransfer.visibility = if (!item.isSelected) View.VISIBLE else View.GONE
            // Replaced on every bind, so a recycled row reports the call it shows now.
            buttonTransfer.setOnClickListener(MultiClickListener(onTransferClicked, item, 10))
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ActiveCall>() {
            override fun areItemsTheSame(oldCall: ActiveCall, newCall: ActiveCall) =
                oldCall.call.callId == newCall.call.callId

            override fun areContentsTheSame(oldCall: ActiveCall, newCall: ActiveCall) = oldCall == newCall
        }
    }
}

/** A call's row on the transfer flow's active-calls page. */
class ActiveCallViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val avatar: Avatar = view.findViewById(R.id.avatar)!!
    val badge: ImageView = view.findViewById(R.id.image_avatar)!!
    val textName: TextView = view.findViewById(R.id.text_name)!!
    val textSelected: TextView = view.findViewById(R.id.text_selected)!!
    val buttonTransfer: View = view.findViewById(R.id.button_transfer)!!

    companion object {
        /** Read by the merged click listeners, which load this class before using it. */
        const val initTrigger = 0
    }
}
