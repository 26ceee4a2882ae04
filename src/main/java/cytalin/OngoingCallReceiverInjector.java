/*
 * Member-injection method for NotificationOngoingCallReceiver, reached by casting the component.
 */
package cytalin;

import uk.co.prilano.horizon.notifications.receivers.NotificationOngoingCallReceiver;

public interface OngoingCallReceiverInjector {
  void injectNotificationOngoingCallReceiver(NotificationOngoingCallReceiver broadcastReceiver);
}
