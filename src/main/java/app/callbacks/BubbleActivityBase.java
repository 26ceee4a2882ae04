package app.callbacks;

import androidx.lifecycle.ViewModelProvider;

import app.udf.UdfActivity;
import app.udf.UdfViewModel;
import app.udf.ViewEffect;
import app.udf.ViewEvent;
import app.udf.ViewState;

public abstract class BubbleActivityBase<VB extends d2.a_2,
        State extends ViewState, Effect extends ViewEffect, Event extends ViewEvent,
        VM extends UdfViewModel<State, Event, Effect>>
        extends UdfActivity<VB, State, Effect, Event, VM> implements z8.b_2 {

    // Lazily created Hilt component manager.
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    // Used to ensure thread-safe lazy initialization for componentManager.
    public final Object componentLock = new Object();

    // Boolean flag used to prevent us from injecting more than once.
    public boolean injected = false;

    @Override
    public final Object b() {
        // Double-checked locking: volatile lets the unlocked read see a fully built manager, and
        // the second check stops two threads each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.b();
    }

    public BubbleActivityBase() {
        // The callback casts this to BubbleActivity, so any other subclass fails when it runs.
        u(new BubbleInjectionCallback(this));
    }

    /**
     * Wraps the default view model provider factory.
     */
    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return x8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
