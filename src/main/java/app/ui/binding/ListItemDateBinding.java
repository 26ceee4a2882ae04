/*
 * Wraps the day heading row, whose layout is a lone TextView, so the root and the day label are
 * one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import uk.co.prilano.horizon.R;

/**
 * View binding for list_item_date: The day heading between messages.
 */
public final class ListItemDateBinding implements ViewBinding {
    public final TextView rootView;
    public final TextView textDay;

    public ListItemDateBinding(TextView rootView, TextView textDay) {
        this.rootView = rootView;
        this.textDay = textDay;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ListItemDateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.list_item_date, parent, attachToParent);
        // Passing the same view twice makes rootView and textDay aliases of each other. Both casts
        // assume the returned view is a TextView, which with attachToParent true is the parent.
        return new ListItemDateBinding((TextView) view, (TextView) view);
    }
}
