/*
 * Shows timestamped log entries in a RecyclerView, one row per LogEntry. submitMessages replaces
 * the adapter's private list and redraws every row. onCreateViewHolder inflates the log row and
 * checks its two text views by hand. onBindViewHolder then fills them from the entry at that
 * position.
 */
package app.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.data.result.LogEntry
import app.ui.binding.RoomTitleBinding
import java.time.format.DateTimeFormatter
import uk.co.prilano.horizon.R

/**
 * Recycler adapter for showing WS logs
 */
class DebugLogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val logs = mutableListOf<LogEntry>()

    class DebugLogViewHolder(
        val binding: RoomTitleBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The cast always succeeds, because onCreateViewHolder returns only DebugLogViewHolder or
     * throws. A timestamp at 14:03:09.512 shows as 14:03:09.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as DebugLogViewHolder
        val message = logs[position]

        (vh.binding.divider as TextView).text = message.timeStamp
            .format(DateTimeFormatter.ofPattern("HH:mm:ss"))

        vh.binding.title.text = message.message
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_log, parent, false)
        // Id of the first child view that could not be found
        var missingId = R.id.text_log
        // missingId moves on to text_time only once text_log is found, so the exception names the
        // first view that is absent. A root that is not a LinearLayout fails at the cast instead.
        val textLog = ViewBindings.findChildViewById<TextView>(view, R.id.text_log)
        if (textLog != null) {
            missingId = R.id.text_time
            val textTime = ViewBindings.findChildViewById<TextView>(view, R.id.text_time)
            if (textTime != null) {
                return DebugLogViewHolder(
                    RoomTitleBinding(view as LinearLayout, textLog, textTime)
                )
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int = logs.size

    /**
     * Entries are copied into the adapter's own list, so later changes to the caller's list do not
     * show until it is submitted again. An empty list leaves zero rows.
     */
    fun submitMessages(message: List<LogEntry>) {
        logs.clear()
        logs.addAll(message)
        notifyDataSetChanged()
    }
}
