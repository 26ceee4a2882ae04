/*
 * Base Service that injects its dependencies once, in onCreate, before calling Service.onCreate.
 * generatedComponent builds the ServiceComponentManager lazily with double-checked locking. Its
 * component, cast to NotificationCallServiceInjector, injects this service cast to
 * NotificationOngoingCallService, which fails unless the subclass is of that type.
 */
package notification;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import uk.co.prilano.horizon.notifications.services.NotificationOngoingCallService;

public abstract class NotificationCallServiceBase extends Service implements GeneratedComponentManager<Object> {
    public final Object componentLock = new Object();
    public volatile ServiceComponentManager componentManager;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The unlocked check comes first; the volatile field makes a manager built by another
        // thread visible here.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            ((NotificationCallServiceInjector) generatedComponent()).inject((NotificationOngoingCallService) this);
        }
        super.onCreate();
    }
}
