/*
 * Base activity that lazily builds a Hilt activity component manager and injects the concrete
 * BubbleActivity once its context becomes available. The constructor registers a
 * BubbleInjectionCallback, which reads and sets the shared injected flag and then calls
 * generatedComponent(). View models from the default factory go through Hilt's activity factory.
 */
package app.callbacks;

import androidx.lifecycle.ViewModelProvider;

import app.udf.UdfActivity;
import app.udf.UdfViewModel;
import app.udf.ViewEffect;
import app.udf.ViewEvent;
import app.udf.ViewState;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class BubbleActivityBase<VB extends ViewBinding,
        State extends ViewState, Effect extends ViewEffect, Event extends ViewEvent,
        VM extends UdfViewModel<State, Event, Effect>>
        extends UdfActivity<VB, State, Effect, Event, VM> implements GeneratedComponentManager<Object> {

    // Lazily created Hilt component manager.
    public volatile ActivityComponentManager componentManager;

    // Used to ensure thread-safe lazy initialization for componentManager.
    public final Object componentLock = new Object();

    // Boolean flag used to prevent us from injecting more than once.
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public BubbleActivityBase() {
        // Injection is deferred to the context-available callback because no context exists yet
        // while the constructor runs.
        addOnContextAvailableListener(new BubbleInjectionCallback(this));
    }

    /**
     * Wraps the default view model provider factory.
     */
    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited default factory is passed in as the delegate that Hilt's activity factory
        // wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
