/*
 * Wraps a sent message row: its root LinearLayout, the message text and the footer beneath it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.prilano.horizon.R;

/**
 * View binding for list_item_sent_message: A message this user sent.
 */
public final class ListItemSentMessageBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView textMessageSent;
    public final TextView footer;

    public ListItemSentMessageBinding(LinearLayout rootView, TextView textMessageSent, TextView footer) {
        this.rootView = rootView;
        this.textMessageSent = textMessageSent;
        this.footer = footer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ListItemSentMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.list_item_sent_message, parent, attachToParent);
        // The children come from findViewById without a null check, so a layout lacking
        // text_message_sent or footer leaves that field null. With attachToParent true the cast
        // and lookups apply to the parent instead of the row.
        return new ListItemSentMessageBinding((LinearLayout) view, view.findViewById(R.id.text_message_sent), view.findViewById(R.id.footer));
    }
}
