/*
 * Member-injection method for NotificationGroupReplyReceiver, reached by casting the component.
 */
package cytalin;

import uk.co.prilano.horizon.notifications.receivers.NotificationGroupReplyReceiver;

public interface GroupReplyReceiverInjector {
  void injectNotificationGroupReplyReceiver(NotificationGroupReplyReceiver broadcastReceiver);
}
