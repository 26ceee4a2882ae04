/*
 * Gives a UDF fragment its Hilt fragment component, a context wrapper and one-time injection.
 * generatedComponent lazily builds the shared manager, which serves both injection and the view
 * model factory. Either onAttach overload wraps the host context first. Only the first overload to
 * run calls ChatTypeFragmentInjector, and it needs the instance to be a ChatTypeFragment.
 */
package app.newchat;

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
import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;
import uk.co.prilano.horizon.ui.screens.newchat.type.presentation.ChatTypeFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltChatTypeFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager {

    /**
     * Becomes true only inside initializeComponentContext; while true, getContext returns the
     * cached wrapper even after the host context goes null.
     */
    public boolean isHiltContext;

    /**
     * Volatile so a thread that skips the lock in generatedComponent still sees a completely
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Flipped before injecting, so whichever onAttach overload comes second returns early.
     */
    public boolean injected = false;

    public ViewComponentManager.FragmentContextWrapper componentContext;

    public HiltChatTypeFragment(String str, int layoutId) {
        super(str, layoutId);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: at most one manager is ever built, and callers after the first
        // avoid the lock.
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
        // When isHiltContext is true, componentContext is already set, so
        // initializeComponentContext below does nothing and no wrapper is made from a null
        // context.
        if (super.getContext() == null && !this.isHiltContext) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory, so view models requested by this fragment can be created
        // through Hilt.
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
        this.injected = true;
        ChatTypeFragmentInjector injector = (ChatTypeFragmentInjector) generatedComponent();
        // Fails fast when this base is not the concrete ChatTypeFragment
        ChatTypeFragment fragment = (ChatTypeFragment) this;
        injector.injectChatTypeFragment(fragment);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone carries a context wrapped with this fragment, and views inflated from it see
        // that context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentContext;
        // On the first attach the wrapper is still null and the check passes; re-attaching to a
        // different activity throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ChatTypeFragmentInjector injector = (ChatTypeFragmentInjector) generatedComponent();
        // Fails fast when this base is not the concrete ChatTypeFragment
        ChatTypeFragment fragment = (ChatTypeFragment) this;
        injector.injectChatTypeFragment(fragment);
    }
}
