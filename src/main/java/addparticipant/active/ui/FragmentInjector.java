/*
 * Injection method that AddParticipantBaseFragment calls on its cast Hilt component.
 */
package addparticipant.active.ui;

public interface FragmentInjector {
  void inject(AddParticipantActiveFragment fragment);
}
