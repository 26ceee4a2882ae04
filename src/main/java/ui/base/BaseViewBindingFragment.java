/*
 * Wires Hilt injection into a UDF bottom sheet fragment. The component manager is created lazily,
 * and the fragment's context and layout inflater are wrapped with Hilt's fragment context.
 * Injection runs once, from whichever onAttach overload fires first. The wrapper is built from
 * super.getContext(), so it can only be created once the fragment is attached. renderUI forwards
 * each state to the subclass's renderState.
 */
package ui.base;

import uk.co.prilano.horizon.ui.screens.transfer.confirmation.presentation.CallTransferConfirmationFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import kotlin.jvm.functions.Function1;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.udf.UdfBottomSheetFragment;
import app.udf.UdfViewModel;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseViewBindingFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends UdfBottomSheetFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix.isFragmentGetContextFixDisabled when the wrapper is built;
     * when true, getContext keeps returning the wrapper even after super.getContext() becomes
     * null.
     */
    public boolean hasHiltContext;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads, so inject runs at most once per instance even when both
     * are called.
     */
    public boolean injected = false;

    public BaseViewBindingFragment(String s, Function1<? super LayoutInflater, ? extends VB> function1) {
        super(s, function1);
    }

    @Override // util.provider.Provider
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field: the component manager is created at most
        // once even when generatedComponent() races across threads.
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
        // Before the first attach, super.getContext() is null and hasHiltContext is still false,
        // so null is returned.
        if (super.getContext() == null && !this.hasHiltContext) {
            return null;
        }
        initContextWrapper();
        return this.componentContext;
    }

    public final void initContextWrapper() {
        // Built only once; later calls keep the first wrapper, and onAttach(Activity) checks that
        // the wrapper still belongs to the new activity.
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The cast means an instance that is not a CallTransferConfirmationFragment fails here
        // with ClassCastException, because Injectable only accepts that type.
        if (!this.injected) {
            this.injected = true;
            ((Injectable) generatedComponent()).inject((CallTransferConfirmationFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a Hilt context wrapper, so views inflated for this fragment
        // see the fragment's component context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
        // Rejects a second attach to a different activity: an existing wrapper must resolve to the
        // same activity, or checkState throws IllegalStateException with this message.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((Injectable) generatedComponent()).inject((CallTransferConfirmationFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is used for view model construction, with the superclass factory
        // passed in as the default it wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Each state goes to renderState, the name the sheet renders it under.
     */
    @Override
    protected final void renderUI(ViewState state) {
        renderState(state);
    }

    /**
     * Subclasses draw a state here; renderUI is final, so this is the only rendering hook.
     */
    protected abstract void renderState(ViewState state);
}
