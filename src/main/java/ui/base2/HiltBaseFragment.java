/*
 * Base dialog fragment that wires Hilt injection into the UDF fragment hierarchy. On attach it
 * lazily builds a context wrapper and a component manager, then injects once. getContext and the
 * layout inflater hand out that wrapper instead of the host context, and ViewModels are created
 * through Hilt's fragment factory. The fragmentInjected flag and the component lock keep injection
 * and component creation to one run per instance.
 */
package ui.base2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.udf.UdfDialogFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.ui.screens.tornelio.presentation.TorneLioFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends UdfDialogFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
    /**
     * Built lazily from the host context and returned by getContext in its place.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Set from Hilt's get-context-fix flag; getContext checks it when the host context is null.
     */
    public boolean contextInjected;
    /**
     * It is volatile so that the unlocked null check in generatedComponent sees a fully
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * It is never reset, so a second attach, through either overload, skips injection.
     */
    public boolean fragmentInjected = false;

    public HiltBaseFragment(String tag, int layoutId) {
        super(tag, layoutId);
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // The wrapper is created only once; later calls keep the first wrapper even if the
            // host context changes.
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // second check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no host context and the flag false, this returns null; otherwise it creates the
        // wrapper on first use and returns it.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the superclass factory, which it falls back on for
        // ViewModels it does not handle.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(bundle);
        // Views inflated by this inflater get a Hilt context wrapper for this fragment rather than
        // the plain inflater context.
        return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Guards against injecting twice when both onAttach overloads run for the same attach.
        if (this.fragmentInjected) {
            return;
        }
        this.fragmentInjected = true;
        // The component must be castable to FragmentInjector, or this throws ClassCastException.
        FragmentInjector injector = (FragmentInjector) generatedComponent();
        // Fails fast if this base is used by another fragment type
        TorneLioFragment fragment = (TorneLioFragment) this;
        injector.inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // If a wrapper already exists, it must belong to this same activity; attaching to a
        // different activity fails with the given message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (this.fragmentInjected) {
            return;
        }
        this.fragmentInjected = true;
        FragmentInjector injector = (FragmentInjector) generatedComponent();
        // Fails fast if this base is used by another fragment type
        TorneLioFragment fragment = (TorneLioFragment) this;
        injector.inject();
    }
}
