package app.dorteza.incoming;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.udf.UdfActivity;
import app.udf.UdfViewModel;

/**
 * Subclasses must be IncomingCallNotificationActivity, because IncomingCallInjectListener casts to
 * it.
 */
public abstract class IncomingCallActivityBase<VB extends d2.a_2, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends UdfActivity<VB, ViewState, ViewEffect, ViewEvent, VM> implements z8.b_2 {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object b() {
    // Creates the component manager lazily, once.
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again under the lock so that concurrent callers share one manager.
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return x8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public IncomingCallActivityBase() {
    // Handed over in the constructor, before any lifecycle method of this activity can run.
    u(new IncomingCallInjectListener(this));
  }
}
