/*
 * Adapter that shows a fixed list of dial buttons as keypad cells. onCreateViewHolder inflates a
 * key cell, checks that its three required child views exist, and wraps them in a FrameBinding.
 * onBindViewHolder then fills that binding from the button at the position and attaches its
 * listeners. A tap goes through an ItemClickListener. A long press goes through a mode-0
 * KeypadLongClickListener, which passes the button's longPressValue to onKeypadButtonLongClicked.
 */
package app.keypad

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.contacts.list2.ItemClickListener
import app.ui.binding.FrameBinding
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.DialButton

/**
 * Positions map one-to-one onto the buttons list, in list order.
 */
class KeypadAdapter(
    private val buttons: List<DialButton>,
    private val onKeypadButtonClicked: (String) -> Unit,
    private val onKeypadButtonLongClicked: (String) -> Unit
) : RecyclerView.Adapter<KeypadAdapter.KeypadViewHolder>() {

    class KeypadViewHolder(val context: Context, val binding: FrameBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            /** Read by the merged click listeners, which load this class before using it. */
            const val initTrigger = 0
        }
    }

    /**
     * The count never changes, because the list is read-only here.
     */
    override fun getItemCount(): Int =
        buttons.size

    /**
     * Listeners are set again on every bind, so a recycled holder never keeps the callbacks of the
     * button it showed before.
     */
    override fun onBindViewHolder(holder: KeypadViewHolder, position: Int) {
        val button = buttons[position]

        with(holder.binding) {
            // The spoken label is the resource text followed by the number, for example the
            // resource text plus " 5" for the 5 key.
            val contentDescDialPadNumberString = holder.context.getString(R.string.cont_desc_dial_pad_number)

            content.contentDescription = "$contentDescDialPadNumberString ${button.number}"
            content.setOnClickListener(ItemClickListener(onKeypadButtonClicked, button, 8))
            content.setOnLongClickListener(KeypadLongClickListener(onKeypadButtonLongClicked, button, 0))
            subtitle.text = button.number
            title.text = button.letters
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeypadViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_key, parent, false)

        // Each missing required child fails fast with a NullPointerException that names the
        // resource, rather than failing later at bind time.
        val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.button_keypad)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_keypad))

        val textChars = ViewBindings.findChildViewById<TextView>(view, R.id.text_chars)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_chars))

        val textNumber = ViewBindings.findChildViewById<TextView>(view, R.id.text_number)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_number))

        // The cast fails with a ClassCastException if the layout's root is not a FrameLayout.
        return KeypadViewHolder(parent.context, FrameBinding(view as FrameLayout, linearLayout, textChars, textNumber, 1))
    }
}
