/*
 * Member-injection method for NotificationRoomRequestReceiver, reached by casting the component.
 */
package cytalin;

import uk.co.prilano.horizon.notifications.receivers.NotificationRoomRequestReceiver;

public interface RoomRequestReceiverInjector {
  void inject(NotificationRoomRequestReceiver broadcastReceiver);
}
