/*
 * Declares the call CallAudioFragmentBase uses to inject a CallAudioFragment.
 */
package call3;

import uk.co.prilano.horizon.ui.screens.evnevio.audio.presentation.CallAudioFragment;

public interface CallAudioInjector {
    void injectCallAudio(CallAudioFragment fragment);
}
