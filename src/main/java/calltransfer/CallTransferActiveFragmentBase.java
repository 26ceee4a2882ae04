/*
 * Connects a fragment to Hilt injection and fixes its view binding name and layout. It builds one
 * FragmentComponentManager lazily and wraps the host context. The first time the fragment is
 * attached, it injects the concrete CallTransferActiveFragment. Both onAttach overloads share
 * componentInjected, so injection happens once. The UDF base's handleEffect and renderUI hooks are
 * sealed and forwarded to the abstract onEffect and onStateChanged.
 */
package calltransfer;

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

public abstract class CallTransferActiveFragmentBase<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
  /**
   * Created once, from the first context seen, and then returned by getContext on every later
   * call.
   */
  public FragmentContextWrapper contextWrapper;

  public boolean componentInjected = false;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set from FragmentGetContextFix when the wrapper is created. When true, getContext keeps
   * returning the wrapper after the superclass context has become null.
   */
  public boolean hasParentContext;

  public CallTransferActiveFragmentBase() {
    // Every subclass gets this binding name and layout, because no constructor takes other values.
    super("CallTransferActive", R.layout.fragment_call_transfer_active);
  }

  @Override
  public final Object generatedComponent() {
    // Creates the component manager lazily, once.
    if (componentManager == null) {
      // The volatile read avoids the lock once a manager exists, and the inner null check stops
      // two threads from each creating one.
      synchronized (componentLock) {
        if (componentManager == null)  {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null when the superclass has no context and the flag is false. Otherwise it returns
    // the wrapper, creating it if needed.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  public final void initializeContext() {
    if (contextWrapper == null) {
      // Uses super.getContext() because this class's getContext returns the wrapper itself.
      contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    if (!componentInjected) {
      componentInjected = true;
      // Throws ClassCastException unless the component implements CallTransferActiveInjector and
      // this instance is a CallTransferActiveFragment.
      CallTransferActiveInjector injector = (CallTransferActiveInjector) generatedComponent();
      CallTransferActiveFragment callTransferActiveFragment = (CallTransferActiveFragment) this;
      injector.inject(callTransferActiveFragment);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get the wrapper context through the cloned inflater.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper wrapper = contextWrapper;
    // Rejects a second attach to a different activity while a wrapper from the first attach is
    // still held.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    if (!componentInjected) {
      componentInjected = true;
      CallTransferActiveInjector injector = (CallTransferActiveInjector) generatedComponent();
      CallTransferActiveFragment callTransferActiveFragment = (CallTransferActiveFragment) this;
      injector.inject(callTransferActiveFragment);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-aware factory around the superclass default, used when a ViewModel is requested without
    // its own factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The page's parts under the names it declares them: each effect goes to onEffect, each state to
   * onStateChanged.
   */
  @Override
  public final void handleEffect(ViewEffect effect) {
    onEffect(effect);
  }

  @Override
  public final void renderUI(ViewState state) {
    onStateChanged(state);
  }

  /**
   * The hooks above are final, so subclasses react to effects and state only through these two
   * methods.
   */
  public abstract void onEffect(ViewEffect effect);

  public abstract void onStateChanged(ViewState viewState);
}
