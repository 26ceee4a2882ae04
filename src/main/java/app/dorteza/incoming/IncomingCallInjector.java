/*
 * Injection method that IncomingCallInjectListener calls on the activity's Hilt component.
 */
package app.dorteza.incoming;

import uk.co.prilano.horizon.ui.screens.calllockscreen.incoming.presentation.IncomingCallNotificationActivity;

public interface IncomingCallInjector {
  void inject(IncomingCallNotificationActivity incomingCallNotificationActivity);
}
