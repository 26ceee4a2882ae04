/*
 * Base fragment that wraps its host context for Hilt, builds a FragmentComponentManager lazily and
 * injects the concrete CallHistoryFragment on attach. Both onAttach overloads first call
 * ensureContextWrapper, then cast generatedComponent() to CallHistoryFragmentInjector and inject,
 * with the injected flag stopping any second injection. getContext and onGetLayoutInflater hand
 * out wrapper contexts rather than the raw host context. getDefaultViewModelProviderFactory routes
 * view model creation through Hilt's DefaultViewModelFactories. Subclasses must be
 * CallHistoryFragment instances, because injection casts this.
 */
package app.callhistory.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.ui.screens.callhistory.presentation.CallHistoryFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class CallHistoryHiltFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;
    /**
     * Taken from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
     * returning the wrapper after the base context has become null.
     */
    public boolean componentInjected;
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so injection runs at most once per instance even when both onAttach
     * overloads or repeated attaches reach that code.
     */
    public boolean injected = false;

    public CallHistoryHiltFragment(String tag, int i) {
        super(tag, i);
    }

    /**
     * Creates the manager at most once: the outer null check skips the lock on later calls, and
     * the inner one stops two racing threads from each creating a manager.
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
        // Returns null before the first attach, and after detach unless the flag kept the wrapper
        // alive; otherwise it returns the cached wrapper instead of the host context.
        if (super.getContext() == null && !this.componentInjected) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    /**
     * Only the first call builds a wrapper, so the wrapper stays bound to the context seen at that
     * moment; later calls change nothing.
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
            ((CallHistoryFragmentInjector) generatedComponent()).injectCallHistory((CallHistoryFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a wrapper context built around it, so views it inflates get
        // a Hilt-aware context tied to this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet or when FragmentComponentManager.findActivity of the wrapper is this activity;
        // otherwise it reports re-attachment to a different context.
        Preconditions.checkState(viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after the check, so a wrapper made on an earlier attach to the same activity is
        // reused rather than rebuilt.
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((CallHistoryFragmentInjector) generatedComponent()).injectCallHistory((CallHistoryFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the fragment together with the default factory from the
        // superclass.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
