/*
 * Wires an add screen fragment into Hilt injection on top of the UDF base fragment, leaving screen
 * name and layout to the subclass. Attaching builds a fragment-scoped context wrapper and injects
 * the concrete AddFragment through a lazily created component, with the injected flag keeping that
 * to one time. getContext and onGetLayoutInflater then hand out the wrapper, and ViewModel
 * creation goes through Hilt's factory.
 */
package newchat.add;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import uk.co.prilano.horizon.ui.screens.newchat.add.presentation.AddFragment;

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
public abstract class BaseAddFragment<VB extends ViewBinding, State extends ViewState, Effect extends ViewEffect, Event extends ViewEvent, VM extends UdfViewModel<State, Event, Effect>> extends BaseUdfFragment<VB, State, Effect, Event, VM> implements GeneratedComponentManager<Object> {
    /**
     * Volatile for the double-checked creation in generatedComponent().
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Monitor for the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Built by initContextWrapper() only while null; onAttach(Activity) checks each new activity
     * against it.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * When true, getContext() keeps returning the cached wrapper after the host context is gone.
     */
    public boolean isCustomContext;
    /**
     * Shared by both onAttach overloads so injection runs at most once.
     */
    public boolean injected = false;

    public BaseAddFragment(String screenName, int layoutId) {
        super(screenName, layoutId);
    }

    // A fragment already wrapped for one activity must not be attached to another.
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper here is still the one from any earlier attach, because initContextWrapper()
        // runs only afterwards; on a first attach it is null and the check passes.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Set before injecting, so a later attach through either overload skips this; the cast
        // requires the instance to be an AddFragment.
        if (!this.injected) {
            this.injected = true;
            ((AddFragmentComponent) generatedComponent()).inject((AddFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the second check inside the lock stops two threads that both
        // saw null from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final Context getContext() {
        // Returns null once the host context is gone unless the flag recorded when the wrapper was
        // built is true.
        if (super.getContext() == null && !this.isCustomContext) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isCustomContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((AddFragmentComponent) generatedComponent()).inject((AddFragment) this);
        }
    }
}
