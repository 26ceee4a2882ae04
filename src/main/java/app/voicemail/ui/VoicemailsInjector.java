/*
 * Declares a single inject method that receives the voicemails fragment to be populated.
 */
package app.voicemail.ui;

import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailsFragment;

/**
 * Type for fragment injection.
 */
public interface VoicemailsInjector {
  void inject(VoicemailsFragment fragment);
}
