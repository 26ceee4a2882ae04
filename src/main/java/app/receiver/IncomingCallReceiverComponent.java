/*
 * Component view that BaseIncomingCallReceiver casts to when it injects
 * NotificationIncomingCallReceiver.
 */
package app.receiver;

import uk.co.prilano.horizon.data.receiver.NotificationIncomingCallReceiver;

public interface IncomingCallReceiverComponent {

    void inject(NotificationIncomingCallReceiver notificationIncomingCallReceiver);
}
