/*
 * Wraps a group event row; its layout is a single TextView, so one view serves as both root and
 * event text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import uk.co.prilano.horizon.R;

/**
 * View binding for list_item_event: A group event between messages.
 */
public final class ListItemEventBinding implements ViewBinding {
    public final TextView rootView;
    public final TextView textEvent;

    public ListItemEventBinding(TextView rootView, TextView textEvent) {
        this.rootView = rootView;
        this.textEvent = textEvent;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ListItemEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.list_item_event, parent, attachToParent);
        // Both fields get the same view, so text set through either shows in the row. With
        // attachToParent true the inflater returns the parent, and the casts then apply to it.
        return new ListItemEventBinding((TextView) view, (TextView) view);
    }
}
