/*
 * Base for the add-participant fragment that connects it to Hilt dependency injection.
 * generatedComponent lazily builds one FragmentComponentManager per instance. Both onAttach
 * overloads cast that component to FragmentInjector and inject the concrete
 * AddParticipantActiveFragment once, guarded by the injected flag. getContext and
 * onGetLayoutInflater hand out Hilt context wrappers, and createContextWrapper must build the
 * wrapper before getContext can return it. getDefaultViewModelProviderFactory puts Hilt's fragment
 * factory in front of the superclass factory.
 */
package addparticipant.active.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.R;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class AddParticipantBaseFragment<
        VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect,
        ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<? extends ViewState, ViewEvent, ? extends ViewEffect>
        > extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
  /**
   * Null until the first attach or getContext call builds it, then kept for the rest of the
   * instance's life.
   */
  public FragmentContextWrapper contextWrapper;

  /**
   * Read from FragmentGetContextFix when the wrapper is built. When true, getContext keeps
   * returning the existing wrapper even after the base context has become null.
   */
  public boolean disableGetContext;

  /**
   * This is volatile so the double-checked read in generatedComponent() never sees a partly built manager from
   * another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting. onAttach(Context) can reach onAttach(Activity) through its super call,
   * and this flag stops the second path from injecting again.
   */
  public boolean injected = false;

  /**
   * Passes a fixed tag and the active add-participant layout to the superclass.
   */
  public AddParticipantBaseFragment() {
    super("AddParticipantActive", R.layout.fragment_add_participant_active);
  }

  @Override
  public final Object generatedComponent() {
    // Lazily creates the component manager with double-checked locking.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checks again inside the lock, because another thread may have created the manager
        // between the first check and taking the lock.
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void createContextWrapper() {
    // Only the first call builds the wrapper and reads the flag. Later calls keep both, even if
    // the base context has changed since.
    if (contextWrapper == null) {
      contextWrapper =
          (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // While the fragment is detached this returns null, unless the fix flag was set; in that case
    // the wrapper built earlier comes back.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    createContextWrapper();
    return contextWrapper;
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    createContextWrapper();
    if (!injected) {
      injected = true;
      FragmentInjector injector = ((FragmentInjector) this.generatedComponent());
      // The cast checks that this is the concrete fragment before injecting.
      AddParticipantActiveFragment fragment = (AddParticipantActiveFragment) this;
      injector.inject(fragment);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Rejects a later attach from a different activity than the one the existing wrapper wraps,
    // because the injected component stays tied to the first. A first attach passes because the
    // wrapper is still null.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    createContextWrapper();
    if (!injected) {
      injected = true;
      FragmentInjector injector = ((FragmentInjector) this.generatedComponent());
      // The cast checks that this is the concrete fragment before injecting.
      AddParticipantActiveFragment fragment = (AddParticipantActiveFragment) this;
      injector.inject(fragment);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a Hilt wrapper so that views inflated by this fragment can reach
    // its component.
    return layoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
