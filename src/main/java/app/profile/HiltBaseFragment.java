/*
 * Gives a bottom sheet fragment its Hilt wiring. onAttach builds a fragment-scoped context wrapper
 * before injecting, and from then on both getContext and onGetLayoutInflater hand out that wrapper
 * instead of the host context. The component behind injection is created lazily and shared through
 * a lock. Injection casts this to JalteRelFragment and the component to JalteRelFragmentInjector,
 * so only that subclass can extend it. The default ViewModel factory is also routed through Hilt.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import app.udf.UdfBottomSheetFragment;
import app.udf.UdfViewModel;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import kotlin.jvm.functions.Function1;

import uk.co.prilano.horizon.ui.screens.jalterel.presentation.JalteRelFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base for JalteRelFragment. It supplies a wrapped context, a lazily built component and
 * one-time field injection.
 */
public abstract class HiltBaseFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState,
        ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent,
        VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>>
        extends UdfBottomSheetFragment<VB, ViewState, ViewEffect, ViewEvent, VM>
        implements GeneratedComponentManager<Object> {

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check stops two threads that both saw null from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public boolean contextAttached;
    public boolean injected;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public HiltBaseFragment(String screenTitle, Function1<? super LayoutInflater, ? extends VB> bindingInflater) {
        super(screenTitle, bindingInflater);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment get a clone of the inflater whose context is a Hilt
        // wrapper tied to this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The flag is set before injecting and never reset, so reattaching the same instance skips
        // injection.
        if (!this.injected) {
            this.injected = true;
            ((JalteRelFragmentInjector) generatedComponent()).injectFragment((JalteRelFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Before attach, with no host context and the flag unset, this returns null as a plain
        // fragment would. Otherwise the wrapper is built if missing and returned.
        if (super.getContext() == null && !this.contextAttached) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    public final void initContextWrapper() {
        // The wrapper is built once from the first host context, and later calls keep it.
        // contextAttached stores the flag that lets getContext keep returning the wrapper after
        // the host context is gone.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper mWrapper = this.contextWrapper;
        // A retained fragment attached to a new activity would keep a wrapper of the old one, so
        // this check fails in that case instead.
        Preconditions.checkState(mWrapper == null || FragmentComponentManager.findActivity(mWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((JalteRelFragmentInjector) generatedComponent()).injectFragment((JalteRelFragment) this);
        }
    }
}
