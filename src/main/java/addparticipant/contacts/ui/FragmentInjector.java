/*
 * Injection entry point for AddParticipantContactsFragment, implemented by the fragment's
 * component.
 */
package addparticipant.contacts.ui;

public interface FragmentInjector {
    void inject(AddParticipantContactsFragment addParticipantContactsFragment);
}
