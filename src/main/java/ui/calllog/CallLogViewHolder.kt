/*
 * Renders one grouped call log row. bind reads only the group's first log for the time, the label,
 * the direction icon and its colour, the click target and the spoken description. The size of the
 * group adds only a count. TYPE_CALL_LOG is the view type the adapter uses to choose this holder.
 */
package ui.calllog

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uk.co.prilano.horizon.domain.entities.core.CallStatus
import uk.co.prilano.horizon.domain.entities.core.CallType
import timber.log.Timber
import app.ui.binding.LoadingBinding
import app.utils.formatMessageTime
import com.google.android.material.imageview.ShapeableImageView
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.CallLog

class CallLogViewHolder(
    private val context: Context,
    private val binding: LoadingBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * This must differ from LoadingViewHolder.TYPE_LOADING, which is 0, because the adapter
         * picks the layout by this value.
         */
        const val TYPE_CALL_LOG = 1

        /** Read by the merged click listeners, which load this class before using it. */
        const val initTrigger = 0
    }

    fun bind(
        group: CallLogGrouped,
        onCallLogSelected: (CallLog) -> Unit,
    ) {
        // An empty group returns early without touching the views. A recycled holder then keeps
        // the text and icon from its previous row.
        if (group.logs.isEmpty()) {
            Timber.d("Grouped call logs cannot be empty")
            return
        }
        // The row text is the first log's name, or its number when the name is null. Groups of two
        // or more get the size appended, so a null name with number 555 in a three-log group shows
        // 555 (3).
        val firstItem = group.logs.first()

        (binding.textTime as TextView).text = group.logs.first().timestamp.formatMessageTime(context)
        (binding.textNameOrNumber as TextView).text = if (group.logs.size == 1) {
            firstItem.name ?: firstItem.number
        } else {
            "${firstItem.name ?: firstItem.number} (${group.logs.size})"
        }

        when {
            // An incoming answered call gets the answered icon on colorPrimary, and an incoming
            // unanswered call gets the missed icon on red1. Every other case, including outgoing
            // calls and incoming calls with any other status, gets the made icon on green.
            group.logs.first().direction == CallType.INCOMING && group.logs.first().status == CallStatus.ANSWERED -> {
                (binding.imageCallTYpe as ShapeableImageView).setImageResource(R.drawable.ic_call_answered)
            }
            group.logs.first().direction == CallType.INCOMING && group.logs.first().status == CallStatus.UNANSWERED -> {
                (binding.imageCallTYpe as ShapeableImageView).setImageResource(R.drawable.ic_call_missed)
            }
            else -> {
                (binding.imageCallTYpe as ShapeableImageView).setImageResource(R.drawable.ic_call_made)
            }
        }

        when {
            group.logs.first().direction == CallType.INCOMING && group.logs.first().status == CallStatus.ANSWERED -> {
                (binding.imageCallTYpe as ShapeableImageView).setBackgroundResource(R.color.colorPrimary)
            }
            group.logs.first().direction == CallType.INCOMING && group.logs.first().status == CallStatus.UNANSWERED -> {
                (binding.imageCallTYpe as ShapeableImageView).setBackgroundResource(R.color.red1)
            }
            else -> {
                (binding.imageCallTYpe as ShapeableImageView).setBackgroundResource(R.color.green)
            }
        }


        // A click on a grouped row reports only its first log.
        binding.root.setOnClickListener { onCallLogSelected(firstItem) }

        // The description mirrors the visible row. It gives the count of calls for groups, the
        // same direction rule as the icon, the name or number, and then the date and time parts
        // joined by a dot.
        binding.root.setContentDescription(
            StringBuilder()
                .append("${if (group.logs.size == 1) {""} else {"${group.logs.size} ${context.getString(R.string.calls)}"}}. ")
                .append("${if (firstItem.direction == CallType.INCOMING && firstItem.status == CallStatus.ANSWERED) {context.getString(R.string.call_received)} else if (firstItem.direction == CallType.INCOMING && firstItem.status == CallStatus.UNANSWERED) {context.getString(R.string.call_missed)} else {context.getString(R.string.call_made)}} ")
                .append("${context.getString(R.string.cont_desc_with)} ${firstItem.name ?: firstItem.number}.")
                .append(context.getString(R.string.cont_desc_at))
                .append(" ${firstItem.timestamp.toLocalDate()}.${firstItem.timestamp.toLocalTime()}")
                .toString()
        )
    }
}
