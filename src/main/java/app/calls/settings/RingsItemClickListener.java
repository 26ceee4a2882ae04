/*
 * Click listener for a list of ring counts. It reads the tapped adapter item as a string and
 * passes it to the callback as an int.
 */
package app.calls.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

/**
 * Ring number item click listener
 */
public final class RingsItemClickListener implements AdapterView.OnItemClickListener {

    public final Function1 callback;
    public final ArrayAdapter adapter;

    public RingsItemClickListener(Function1 callback, ArrayAdapter adapter) {
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intrinsics.checkNotNullParameter(callback, "$onNumberOfRingsDefined");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");

        String num = (String) adapter.getItem(position);
        // A null item yields 0, and "20" yields 20. A non-numeric string makes parseInt throw
        // NumberFormatException.
        callback.invoke(num != null ? Integer.parseInt(num) : 0);
    }
}
