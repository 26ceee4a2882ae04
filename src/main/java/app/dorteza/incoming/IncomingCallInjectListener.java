package app.dorteza.incoming;

import uk.co.prilano.horizon.ui.screens.calllockscreen.incoming.presentation.IncomingCallNotificationActivity;

// Injects the owning activity once its context becomes available.
public final class IncomingCallInjectListener implements b.b_2 {
  /**
   * The activity to inject; IncomingCallActivityBase passes itself in its constructor.
   */
  public final IncomingCallActivityBase owner;

  @Override
  public final void a() {
    IncomingCallActivityBase owner = this.owner;
    // Set before inject, so a repeated callback never injects twice, even if inject throws.
    if (!owner.injected) {
      owner.injected = true;
      ((IncomingCallInjector) owner.b()).inject((IncomingCallNotificationActivity) owner);
    }
  }
  public IncomingCallInjectListener(IncomingCallActivityBase owner) {
    this.owner = owner;
  }
}
