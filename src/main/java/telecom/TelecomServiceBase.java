/*
 * Gives a telecom ConnectionService component-based injection: a lazily built
 * ServiceComponentManager supplies the component, and onCreate casts it to TelecomInjector to
 * inject this service once.
 */
package telecom;

import android.telecom.ConnectionService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import uk.co.prilano.horizon.data.call.telecom.TelecomConnectionService;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class TelecomServiceBase extends ConnectionService implements GeneratedComponentManager<Object> {
    /**
     * Volatile, with double-checked locking on lock, so concurrent first calls build a single
     * manager.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            TelecomInjector injector = (TelecomInjector) generatedComponent();
            TelecomConnectionService service = (TelecomConnectionService) this;
            injector.injectService(service);
        }
        // Injection runs before ConnectionService.onCreate, so a subclass calling super.onCreate
        // first finds its fields set; the cast requires this to be a TelecomConnectionService.
        super.onCreate();
    }
}
