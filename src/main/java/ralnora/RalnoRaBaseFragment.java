/*
 * Lets the subclass choose its screen name and content layout id, both passed straight to
 * BaseUdfFragment, while the Hilt plumbing stays final here. Control runs from either attach
 * callback through initializeContext, then generatedComponent, then a cast to RalnoRaInjector
 * whose injectRalnoRaFragment receives this. getContext, onGetLayoutInflater and the default view
 * model factory all go through Hilt.
 */
package ralnora;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.ui.screens.ralnora.presentation.RalnoRaFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base for the call britetro screen: holds the Hilt component, the context wrapper and one-time
 * injection, and attach casts this to RalnoRaFragment.
 */
public abstract class RalnoRaBaseFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>>
        extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a manager built under the lock is seen whole by the unlocked check in
     * generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public FragmentContextWrapper contextWrapper;
    public final Object componentLock;
    /**
     * Flipped before injecting, so the second attach callback and any later attach skip injection.
     */
    public boolean injected;
    public boolean parentHasHiltContext;

    public RalnoRaBaseFragment(String name, int contentLayoutId) {
        super(name, contentLayoutId);

        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: only the first caller builds the manager, and the recheck under the lock
        // stops a racing second one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null after detach unless the flag recorded when the wrapper was made keeps the wrapper
        // available.
        if (super.getContext() == null && !parentHasHiltContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    public final void initializeContext() {
        if (contextWrapper == null) {
            // Made once from the host context at the first call; the null check keeps it and the
            // flag fixed afterwards.
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentHasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        if (!injected) {
            injected = true;
            // ClassCastException here if the component is not a RalnoRaInjector.
            RalnoRaInjector injector = (RalnoRaInjector) generatedComponent();
            // Verifies the runtime type before injecting
            RalnoRaFragment fragment = (RalnoRaFragment) this;
            injector.injectRalnoRaFragment(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation through the clone gives views the Hilt wrapper rather than the bare inflater
        // context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when the wrapper's activity differs from the one now
        // attaching.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper)
                        == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeContext();
        // Whichever attach callback runs first injects; this one then sees the flag already set.
        if (!injected) {
            injected = true;
            RalnoRaInjector injector = (RalnoRaInjector) generatedComponent();
            // Verifies the runtime type before injecting
            RalnoRaFragment fragment = (RalnoRaFragment) this;
            injector.injectRalnoRaFragment(fragment);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass factory as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
