/*
 * Switch listener that passes the new checked state to a boolean callback. Kind only changes the
 * parameter name the null check reports, because both branches invoke the same callback.
 */
package app.calls.settings;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

/**
 * Forward switch listener
 */
public final class ForwardSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final Function1 callback;
    public final int kind;

    public ForwardSwitchListener(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(callback, "$onAlwaysSwitched");
                // isChecked is boxed to Boolean for the untyped Function1.
                callback.invoke(isChecked);
                break;
            default:
                Intrinsics.checkNotNullParameter(callback, "$onWhenNotReachableSwitched");
                callback.invoke(isChecked);
        }
    }
}
