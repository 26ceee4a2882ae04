/*
 * Base fragment that gives the more-menu screen dependency injection through Hilt. It lazily
 * builds a FragmentComponentManager and wraps the host context and the layout inflater in Hilt's
 * fragment context wrapper, so inflated views and view models can reach the fragment's component.
 * It injects the concrete fragment once, on attach. Each attach runs ensureContextWrapper before
 * injection, and generatedComponent() supplies the component whose MoreMenuInjector method fills
 * in the MoreMenuFragment. The wrapper, the injected flag and the manager persist for the life of
 * the fragment instance.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;

import uk.co.prilano.horizon.ui.screens.more.presentation.MoreMenuFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;

public abstract class MoreMenuBaseFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {

    /**
     * Set only while the wrapper is first built. When true, the get-context fix flag is disabled,
     * so getContext() keeps returning the cached wrapper even after the host context is gone.
     */
    public boolean contextInitialized;

    /**
     * Built once from the host context and never reset; the activity check in onAttach(Activity)
     * depends on this.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked creation in generatedComponent() publishes a fully built manager to other
     * threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Shared by both attach overloads so the injector runs only once per fragment instance, even
     * across repeated attaches.
     */
    public boolean injected = false;

    public MoreMenuBaseFragment(String str, int i) {
        super(str, i);
    }

    @Override
    public final Object generatedComponent() {
        // Component manager is created lazily with double-checked locking
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before attach, super.getContext() is null and contextInitialized is false, so null is
        // returned. contextInitialized becomes true only after the wrapper has been built, so this
        // path never wraps a null context.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    /**
     * Called from attach while the host context is present; later calls keep the first wrapper.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Inject only on the first attach
        if (injected) {
            return;
        }
        // The flag is set before the injector call. The casts fail unless the component implements
        // MoreMenuInjector and the concrete fragment is a MoreMenuFragment.
        injected = true;
        ((MoreMenuInjector) generatedComponent()).injectMoreMenu((MoreMenuFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater in a new fragment context wrapper, so views inflated for
        // this fragment can reach its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
        // Because the wrapper is never rebuilt, a wrapper from an earlier attach must belong to
        // the same activity; a first attach has no wrapper and passes the check.
        if (viewComponentManager$FragmentContextWrapper != null && FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) != activity) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (injected) {
            return;
        }
        injected = true;
        ((MoreMenuInjector) generatedComponent()).injectMoreMenu((MoreMenuFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory creates injected view models and falls back to the superclass
        // factory for the rest.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
