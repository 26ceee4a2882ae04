/*
 * Sets up Hilt injection for a dialog fragment through Hilt's fragment component. The component
 * manager is created lazily under a lock and shared by injection and view model creation. A
 * context wrapper is built on the first attach or getContext call and then reused by getContext.
 * Both onAttach overloads wrap the host context, but only whichever runs first injects through
 * GartaRixFragmentInjector, guarded by the injected flag. Concrete subclasses must be
 * GartaRixFragment instances.
 */
package app.gartarix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import app.udf.UdfDialogFragment;
import app.udf.UdfViewModel;
import uk.co.prilano.horizon.ui.screens.gartarix.ui.GartaRixFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base for GartaRixFragment. It supplies the fragment component, wraps the host context
 * and injects once on the first attach.
 */
public abstract class HiltGartaRixFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends UdfDialogFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager {

    /**
     * Set only together with componentContext; once true, getContext keeps returning the cached
     * wrapper even when the host context is null.
     */
    public boolean isHiltContext;

    /**
     * Volatile so the double-checked creation in generatedComponent hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the injector runs, so a second attach on the same instance skips injection.
     */
    public boolean injected = false;

    public ViewComponentManager.FragmentContextWrapper componentContext;

    public HiltGartaRixFragment(String str, int layoutId) {
        super(str, layoutId);
    }

    /**
     * Creates the manager at most once: the outer null check skips the lock on later calls, and
     * the recheck inside the lock stops two threads from each creating one.
     */
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // isHiltContext can only be true after componentContext exists, so this path never builds
        // a wrapper from a null host context.
        if (super.getContext() == null && !this.isHiltContext) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            // Wraps the host context together with this fragment; nothing here clears the wrapper,
            // so later attaches keep the first one.
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The generated component must implement GartaRixFragmentInjector, or this cast
        // throws.
        GartaRixFragmentInjector injector = (GartaRixFragmentInjector) generatedComponent();
        // Fails fast when this base is not the concrete GartaRixFragment
        GartaRixFragment fragment = (GartaRixFragment) this;
        injector.injectGartaRixFragment(fragment);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the returned inflater get a context wrapped with this fragment
        // rather than the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentContext;
        // Runs before initializeComponentContext, so the first attach passes with a null wrapper;
        // attaching later to a different activity throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        GartaRixFragmentInjector injector = (GartaRixFragmentInjector) generatedComponent();
        // Fails fast when this base is not the concrete GartaRixFragment
        GartaRixFragment fragment = (GartaRixFragment) this;
        injector.injectGartaRixFragment(fragment);
    }
}
