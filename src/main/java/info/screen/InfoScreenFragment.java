/*
 * Connects the info screen fragment to Hilt injection on top of the UDF base fragment. Attaching
 * builds a fragment-scoped context wrapper, then fetches the component from a lazily created
 * manager and injects the concrete InfoFragment, with the injected flag letting that happen only
 * once. getContext and onGetLayoutInflater hand out the wrapper, and ViewModel creation is routed
 * through Hilt. renderUI and handleEffect are final and forward to renderState and onEffect, which
 * subclasses supply.
 */
package info.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import uk.co.prilano.horizon.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;
import app.udf.ViewEffect;
import app.udf.ViewEvent;
import app.udf.ViewState;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

@SuppressWarnings("all")
public abstract class InfoScreenFragment<VB extends ViewBinding,
                                        State extends ViewState,
                                        Effect extends ViewEffect,
                                        Event extends ViewEvent,
                                        VM extends UdfViewModel<State, Event, Effect>>
            extends BaseUdfFragment<VB, State, Effect, Event, VM> 
            implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked null check in generatedComponent() sees a fully built instance created on another
   * thread.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Monitor for the one-time creation of componentManager.
   */
  public final Object componentLock = new Object();

  /**
   * initContextWrapper() builds this only while it is still null, so later calls keep the first
   * wrapper.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  /**
   * When true, getContext() keeps returning the cached wrapper after the host context is gone.
   */
  public boolean isCustomContext;

  /**
   * Shared by both onAttach overloads so injection runs at most once per instance.
   */
  public boolean injected = false;

  public InfoScreenFragment() {
    super("InfoScreen", R.layout.fragment_info);
  }

  /** The info screen draws each state here. */
  public abstract void renderState(State state);

  /** The info screen handles each effect here. */
  public abstract void onEffect(Effect effect);

  @Override
  public final void renderUI(State state) {
    renderState(state);
  }

  @Override
  public final void handleEffect(Effect effect) {
    onEffect(effect);
  }

  /**
   * Double-checked creation: the second check inside the lock stops two threads that both saw null
   * from each building a manager.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  // Hands out the Hilt context wrapper instead of the raw host context.
  @Override
  public final Context getContext() {
    // Example: after detach super.getContext() is null, so this returns null unless
    // isCustomContext is true, in which case the earlier wrapper comes back.
    if (super.getContext() == null && !isCustomContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
      isCustomContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Set before injecting, so any later attach through either overload skips this block; the cast
    // requires the instance to be an InfoFragment.
    if (!injected) {
      injected = true;
      InfoScreenComponent component = (InfoScreenComponent) generatedComponent();
      InfoFragment fragment = (InfoFragment) this;
      component.inject(fragment);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Clones the inflater onto a wrapper that also carries this fragment, so inflated views see
    // the fragment-scoped context.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // A fragment already wrapped for one activity must not be attached to another.
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    // Read before initContextWrapper() so the check sees the wrapper from an earlier attach; on a
    // first attach it is null and passes.
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");

    initContextWrapper();

    if (!injected) {
      injected = true;
      InfoScreenComponent component = (InfoScreenComponent) generatedComponent();
      InfoFragment fragment = (InfoFragment) this;
      component.inject(fragment);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory gets the superclass factory as its delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
