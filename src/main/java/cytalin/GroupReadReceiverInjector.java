/*
 * Member-injection method for NotificationGroupReadReceiver, reached by casting the component.
 */
package cytalin;

import uk.co.prilano.horizon.notifications.receivers.NotificationGroupReadReceiver;

public interface GroupReadReceiverInjector {
  void injectNotificationGroupReadReceiver(NotificationGroupReadReceiver broadcastReceiver);
}
