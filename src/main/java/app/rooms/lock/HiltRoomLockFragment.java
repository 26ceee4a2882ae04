/*
 * Connects a bottom sheet fragment to Hilt: it lazily creates the fragment component manager,
 * wraps the host context, and injects once through RoomLockFragmentInjector. The manager is shared
 * by injection and the view model factory. Both onAttach overloads prepare the wrapper, and the
 * injected flag lets only the first one inject. The instance must be a RoomLockFragment.
 */
package app.rooms.lock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import kotlin.jvm.functions.Function1;
import dagger.hilt.internal.GeneratedComponentManager;
import app.udf.UdfBottomSheetFragment;
import app.udf.UdfViewModel;
import uk.co.prilano.horizon.ui.screens.rooms.lock.presentation.RoomLockFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltRoomLockFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends UdfBottomSheetFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager {

    /**
     * Assigned only alongside componentContext; once true, getContext returns the wrapper even
     * when the host context is null.
     */
    public boolean isHiltContext;

    /**
     * Volatile for the double-checked creation in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();
    /**
     * Guards against injecting twice when both attach overloads run.
     */
    public boolean injected = false;

    public ViewComponentManager.FragmentContextWrapper componentContext;

    /**
     * Takes a function from a LayoutInflater to the binding type and passes it, with str, to the
     * superclass.
     */
    public HiltRoomLockFragment(String str, Function1<? super LayoutInflater, ? extends VB> bindingInflater) {
        super(str, bindingInflater);
    }

    @Override
    public final Object generatedComponent() {
        // The outer check avoids the lock once the manager exists; the inner check ensures only
        // one manager is created.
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
        // A true isHiltContext implies componentContext was already built, so no wrapper is made
        // from a null host context.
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
        // Set before calling the injector, so a later onAttach returns early even if this call is
        // still running.
        this.injected = true;
        ((RoomLockFragmentInjector) generatedComponent()).inject((RoomLockFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentContext;
        // Passes on the first attach because the wrapper is null; a later attach with a different
        // activity throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((RoomLockFragmentInjector) generatedComponent()).inject((RoomLockFragment) this);
    }
}
