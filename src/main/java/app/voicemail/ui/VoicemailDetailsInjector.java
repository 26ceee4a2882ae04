/*
 * Declares one method that injects members into a voicemail details fragment.
 */
package app.voicemail.ui;

import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailDetailsFragment;

public interface VoicemailDetailsInjector {
  void inject(VoicemailDetailsFragment fragment);
}
