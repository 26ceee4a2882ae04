/*
 * Lays out a fixed list of dial-pad keys, each showing its number and letters, and reports a key's
 * number on click and on long click. The button list is set once in the constructor and never
 * changes, so the item count and positions stay stable and no diffing or notification is needed.
 * onCreateViewHolder binds the key layout's three children by hand, and onBindViewHolder wires
 * each key to its DialButton.
 */
package app.contacts.list2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.FrameBinding
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.DialButton

class DialPadAdapter(
    private val data: List<DialButton>,
    private val onKeypadButtonClicked: (String) -> Unit,
    private val onKeypadButtonLongClicked: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The add-participant dial pad's names for the buttons and the click handlers.
     */
    companion object {
        /**
         * The named arguments buttons, onNumberClicked and onNumberLongClicked call this factory,
         * which only renames them and forwards them to the primary constructor.
         */
        operator fun invoke(buttons: List<DialButton>, onNumberClicked: (String) -> Unit, onNumberLongClicked: (String) -> Unit) =
            DialPadAdapter(data = buttons, onKeypadButtonClicked = onNumberClicked, onKeypadButtonLongClicked = onNumberLongClicked)
    }

    /**
     * context is the parent's context, used in onBindViewHolder to load the description string.
     */
    class DialButtonViewHolder(val context: Context, val binding: FrameBinding) : RecyclerView.ViewHolder(binding.frameLayout) {
        companion object {
            const val viewType = 0

            /** Read by the merged click listeners, which load this class before using it. */
            const val initTrigger = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_dial_button,
            parent,
            false
        )
        // Id reported when a required child view is missing
        var missingId = R.id.button_keypad
        // The lookups run keypad, then letters, then number, with missingId moved on before each,
        // so the error names the first absent child. If button_keypad and text_chars exist but
        // text_number does not, text_number is reported. viewType is ignored.
        val buttonKeypad = ViewBindings.findChildViewById<LinearLayout>(view, R.id.button_keypad)
        if (buttonKeypad != null) {
            missingId = R.id.text_chars
            val textChars = ViewBindings.findChildViewById<TextView>(view, R.id.text_chars)
            if (textChars != null) {
                missingId = R.id.text_number
                val textNumber = ViewBindings.findChildViewById<TextView>(view, R.id.text_number)
                if (textNumber != null) {
                    val binding = FrameBinding(view as FrameLayout, buttonKeypad, textChars, textNumber, 0)
                    return DialButtonViewHolder(parent.context, binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as DialButtonViewHolder
        val button = data[position]

        holder.binding.apply {
            // The description is the resource text, a space, then the number; for example, number
            // "5" gives the text followed by " 5".
            buttonKeypad.contentDescription =
                holder.context.getString(R.string.cont_desc_dial_pad_number) + " ${button.number}"
            buttonKeypad.setOnClickListener { onKeypadButtonClicked(button.number) }
            // Returning true consumes the long press, so the click listener does not also fire.
            buttonKeypad.setOnLongClickListener {
                onKeypadButtonLongClicked(button.number)
                true
            }
            textNumber.text = button.number
            textChars.text = button.letters
        }
    }

    override fun getItemCount() = data.size
}
