/*
 * Member-injection method for NotificationChatReplyReceiver, reached by casting the component.
 */
package cytalin;

import uk.co.prilano.horizon.notifications.receivers.NotificationChatReplyReceiver;

public interface ChatReplyReceiverInjector {
  void injectNotificationChatReplyReceiver(NotificationChatReplyReceiver broadcastReceiver);
}
