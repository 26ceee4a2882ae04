/*
 * Injection method that the fragment base casts its Hilt component to.
 */
package addparticipant;

import uk.co.prilano.horizon.ui.screens.addparticipant.shared.presentation.AddParticipantFragment;

public interface AddParticipantInjector {
  void inject(AddParticipantFragment addParticipantFragment);
}
