/*
 * Hilt injection base for ContactDetailFragment, built on a UDF dialog fragment. A lazily created
 * FragmentComponentManager supplies the component, which onAttach casts to
 * ContactDetailFragmentInjector to inject this fragment once. Context access and layout inflation
 * go through a FragmentContextWrapper created when first needed. The default view-model factory is
 * Hilt's fragment factory wrapped around the superclass one.
 */
package ui.screens.contactdetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.udf.UdfDialogFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.ui.screens.contactdetail.presentation.ContactDetailFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ContactDetailBaseFragment<
        VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect,
        ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>
        > extends UdfDialogFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
  /**
   * Created at most once, by the first createContextWrapper call, from whatever base context
   * exists at that moment.
   */
  public FragmentContextWrapper contextWrapper;

  /**
   * Hilt flag read together with the wrapper. When true, getContext keeps answering after detach.
   */
  public boolean disableGetContext;

  /**
   * This is volatile so the double-checked read in generatedComponent() never sees a partly built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards injection. onAttach(Context) can lead into onAttach(Activity) through its super call,
   * and only the first path to reach the check injects.
   */
  public boolean injected = false;

  /**
   * Unlike the add-participant base, the subclass supplies the tag and layout resource.
   */
  public ContactDetailBaseFragment(String tag, int layoutRes) {
    super(tag, layoutRes);
  }

  @Override
  public final Object generatedComponent() {
    // Lazily creates the component manager with double-checked locking.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second null check under the lock stops two threads from each creating a manager.
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void createContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper =
          (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read right after the wrapper is built, from the same base context.
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // For example, after detach the base context is null, so this returns null unless the fix flag
    // was set; in that case the old wrapper is returned.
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
      ((ContactDetailFragmentInjector) this.generatedComponent()).inject(((ContactDetailFragment) this));
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained fragment reattached to a new activity would keep an injector bound to the old
    // one, so this check rejects it. A first attach passes because the wrapper is still null.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    createContextWrapper();
    if (!injected) {
      injected = true;
      ((ContactDetailFragmentInjector) this.generatedComponent()).inject(((ContactDetailFragment) this));
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflation goes through a wrapper around the inflater so that child views can reach this
    // fragment's component.
    return layoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory creates Hilt view models and hands every other request to the superclass
    // factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
