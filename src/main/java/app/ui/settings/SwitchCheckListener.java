/*
 * Forwards each checked-state change to a two-argument callback, together with the FeatureToggle
 * fixed at construction; the button itself is not passed on.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import app.feature.FeatureToggle;

import kotlin.jvm.functions.Function2;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The toggle is bound per listener, so each switch needs its own instance to report its
        // own toggle.
        onSwitchChanged.invoke(state, isChecked);
    }

    public final Function2 onSwitchChanged;
    public final FeatureToggle state;

    public SwitchCheckListener(
        Function2 onSwitchChanged,
        FeatureToggle state
    ) {
        this.onSwitchChanged = onSwitchChanged;
        this.state = state;
    }
}
