/*
 * Gives an activity Hilt injection. A listener registered in the constructor injects the concrete
 * IncomingCallNotificationActivity once a context is available. It uses the component from an
 * ActivityComponentManager that is built lazily and only once. The default view-model factory is
 * swapped for a Hilt-aware one.
 */
package app.dorteza.incoming;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.udf.UdfActivity;
import app.udf.UdfViewModel;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class IncomingCallActivityBase<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends UdfActivity<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Read and set only by IncomingCallInjectListener, so injection runs at most once per instance.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Creates the component manager lazily, once.
    if (componentManager == null) {
      // Double-checked locking keeps a single manager even if two threads ask for the component at
      // the same moment.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public IncomingCallActivityBase() {
    // Registered in the constructor, so the listener is already in place when the context becomes
    // available.
    addOnContextAvailableListener(new IncomingCallInjectListener(this));
  }
}
