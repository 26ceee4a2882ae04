/*
 * Member-injection method for NotificationChatReadReceiver, reached by casting the component.
 */
package cytalin;

import uk.co.prilano.horizon.notifications.receivers.NotificationChatReadReceiver;

public interface ChatReadReceiverInjector {
  void injectNotificationChatReadReceiver(NotificationChatReadReceiver broadcastReceiver);
}
