/*
 * Passes each checked-state change of a switch straight to the callback as a boxed Boolean. The
 * null check throws if the callback is null.
 */
package app.calls.settings;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

/**
 * When busy switch listener
 */
public final class WhenBusySwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final Function1 callback;

    public WhenBusySwitchListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(callback, "$onWhenBusySwitched");
        callback.invoke(isChecked);
    }
}
