package app.dorteza.incoming;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.udf.UdfActivity;
import udf.UdfViewEffect;
import udf.UdfViewEvent;
import app.udf.UdfViewModel;
import udf.UdfViewState;

/**
 * Subclasses must be IncomingCallNotificationActivity, because IncomingCallInjectListener casts to
 * it.
 */
public abstract class IncomingCallActivityBase<VB extends d2.a_2, ViewState extends UdfViewState, ViewEffect extends UdfViewEffect, ViewEvent extends UdfViewEvent, VM extends UdfViewModel<ViewState, ViewEffect, ViewEvent>> extends UdfActivity<VB, ViewState, ViewEffect, ViewEvent, VM> implements z8.b_2 {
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
