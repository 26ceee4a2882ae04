/*
 * Injects dependencies into an AddParticipantStartCallFragment; HiltBaseFragment casts its
 * component to this type.
 */
package ui;

import uk.co.prilano.horizon.ui.screens.addparticipant.startcall.presentation.AddParticipantStartCallFragment;

public interface FragmentInjector {
  void inject(AddParticipantStartCallFragment fragment);
}
