/*
 * Injects dependencies into the receiver once per instance, on the first broadcast it handles.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import uk.co.prilano.horizon.data.receiver.NotificationIncomingCallReceiver;

public abstract class BaseIncomingCallReceiver extends BroadcastReceiver {

    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Double-checked with a volatile flag, so concurrent first broadcasts inject only once.
        // The flag is set only after injection returns, and the cast means only
        // NotificationIncomingCallReceiver may extend this.
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    IncomingCallReceiverComponent incomingCallReceiverComponent = (IncomingCallReceiverComponent) BroadcastReceiverComponentManager.generatedComponent(context);
                    incomingCallReceiverComponent.inject((NotificationIncomingCallReceiver) this);
                    injected = true;
                }
            }
        }
    }
}
