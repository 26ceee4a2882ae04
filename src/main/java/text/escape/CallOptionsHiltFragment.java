/*
 * Base fragment that wraps its host context for Hilt, creates a FragmentComponentManager on demand
 * and injects the concrete CallOptionsFragment when attached. Each onAttach overload calls
 * ensureContextWrapper, then casts generatedComponent() to CallOptionsFragmentInjector, and the
 * injected flag limits injection to one run. getContext and onGetLayoutInflater expose wrapper
 * contexts instead of the raw host context. View models come through DefaultViewModelFactories.
 * The type parameters are declared in a different order but are passed to BaseUdfFragment in its
 * expected order.
 */
package text.escape;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.ui.screens.calloptions.presentation.CallOptionsFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class CallOptionsHiltFragment<ViewEvent extends app.udf.ViewEvent, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, VB extends ViewBinding, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;
    /**
     * Read from FragmentGetContextFix when the wrapper is created; when true, getContext still
     * returns the wrapper after the base context has become null.
     */
    public boolean componentInjected;
    /**
     * Volatile so that a manager created inside the lock in generatedComponent is seen fully built
     * by threads that skip the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped before the injector call, so a later attach through either overload skips injection.
     */
    public boolean injected = false;

    public CallOptionsHiltFragment(String tag, int i) {
        super(tag, i);
    }

    /**
     * Lazily builds the manager with double-checked locking on componentLock, so concurrent first
     * calls still share one manager.
     */
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Null is returned before the first attach, and after detach unless the flag keeps the
        // wrapper; in every other case the wrapper is returned.
        if (super.getContext() == null && !this.componentInjected) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    /**
     * A wrapper is built only when none exists, so it stays bound to the first context seen;
     * repeated calls are no-ops.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.componentInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((CallOptionsFragmentInjector) generatedComponent()).injectCallOptions((CallOptionsFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapper context built around it gives views inflated here a
        // Hilt-aware context tied to this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
        // The condition holds when no wrapper exists yet or FragmentComponentManager.findActivity of the wrapper equals this
        // activity; the message covers re-attaching elsewhere.
        Preconditions.checkState(viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Called after the activity check, so a wrapper from an earlier attach to the same
        // activity is kept.
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((CallOptionsFragmentInjector) generatedComponent()).injectCallOptions((CallOptionsFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives this fragment and the superclass's default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
