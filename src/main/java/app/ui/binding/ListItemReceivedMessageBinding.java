/*
 * Wraps a received message row: the root LinearLayout with the sender's avatar, name, message text
 * and time, each found by id right after inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import uk.co.prilano.horizon.ui.lib.views.Avatar;

import uk.co.prilano.horizon.R;

/**
 * View binding for list_item_received_message: A message from someone else.
 */
public final class ListItemReceivedMessageBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Avatar avatarReceived;
    public final TextView textContactReceived;
    public final TextView textMessageReceived;
    public final TextView textTimeReceived;

    public ListItemReceivedMessageBinding(LinearLayout rootView, Avatar avatarReceived, TextView textContactReceived, TextView textMessageReceived, TextView textTimeReceived) {
        this.rootView = rootView;
        this.avatarReceived = avatarReceived;
        this.textContactReceived = textContactReceived;
        this.textMessageReceived = textMessageReceived;
        this.textTimeReceived = textTimeReceived;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ListItemReceivedMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.list_item_received_message, parent, attachToParent);
        // findViewById returns null for an id the layout lacks, and nothing checks it, so a
        // missing child surfaces later as a null field rather than at inflation. Its generic
        // return type is matched to each constructor parameter without a check. With
        // attachToParent true the returned view is the parent, so the cast and the lookups run
        // against it.
        return new ListItemReceivedMessageBinding((LinearLayout) view, view.findViewById(R.id.avatar_received), view.findViewById(R.id.text_contact_received), view.findViewById(R.id.text_message_received), view.findViewById(R.id.text_time_received));
    }
}
