/*
 * Injects the concrete NotificationChatReadReceiver through the Hilt component reached from the
 * given context, the first time onReceive runs. A subclass that overrides onReceive must call this
 * version before it uses injected fields.
 */
package cytalin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import uk.co.prilano.horizon.notifications.receivers.NotificationChatReadReceiver;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class ChatReadReceiverBase extends BroadcastReceiver {
  /**
   * Volatile, so the unlocked first check sees a value written under the lock by another thread.
   */
  public volatile boolean injected = false;

  public final Object lock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Injects this receiver once, on the first broadcast it gets.
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((ChatReadReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectNotificationChatReadReceiver((NotificationChatReadReceiver) this);
          // Set only after inject returns, so if injection throws, the next broadcast tries again.
          injected = true;
        }
      }
    }
  }
}
