/*
 * Declares the injection method the settings fragment base calls once.
 */
package settings;

import uk.co.prilano.horizon.ui.screens.settings.presentation.SettingsFragment;

public interface SettingsInjector {
    void injectSettings(SettingsFragment settingsFragment);
}
