/*
 * Performs the one-time injection of an IncomingCallActivityBase, using the owner's injected flag
 * as the guard.
 */
package app.dorteza.incoming;

import uk.co.prilano.horizon.ui.screens.calllockscreen.incoming.presentation.IncomingCallNotificationActivity;
import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

// Injects the owning activity once its context becomes available.
public final class IncomingCallInjectListener implements OnContextAvailableListener {
  public final IncomingCallActivityBase owner;

  @Override
  public final void onContextAvailable(Context context) {
    IncomingCallActivityBase owner = this.owner;
    // The flag is set before inject is called, so a later callback skips injection even if the
    // first attempt threw.
    if (!owner.injected) {
      owner.injected = true;
      ((IncomingCallInjector) owner.generatedComponent()).inject((IncomingCallNotificationActivity) owner);
    }
  }
  public IncomingCallInjectListener(IncomingCallActivityBase owner) {
    this.owner = owner;
  }
}
