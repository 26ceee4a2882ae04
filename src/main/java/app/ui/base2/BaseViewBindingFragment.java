/*
 * Base for a bottom-sheet fragment that wires Hilt injection into its lifecycle by hand. On
 * attach, either onAttach overload builds a wrapped context once, then asks the lazily created
 * component manager for a component and injects once, guarded by the injected flag. getContext and
 * onGetLayoutInflater hand out contexts wrapped by FragmentComponentManager, so views and lookups
 * see the fragment's component. The default view-model factory is routed through Hilt's fragment
 * factory, and state rendering is forwarded to the abstract render.
 */
package app.ui.base2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.udf.UdfBottomSheetFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.ui.screens.transfer.startcall.presentation.CallTransferStartCallFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import kotlin.jvm.functions.Function1;

public abstract class BaseViewBindingFragment<
        VB extends ViewBinding,
        ViewState extends app.udf.ViewState,
        ViewEffect extends app.udf.ViewEffect,
        ViewEvent extends app.udf.ViewEvent,
        VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>
        > extends UdfBottomSheetFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
    /**
     * Created on first need by ensureContextWrapper and then kept; onAttach(Activity) checks that
     * it still belongs to the activity being attached.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Declared volatile so that the double-checked creation in generatedComponent publishes a
     * fully built manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Set before injecting, so a second onAttach call, through either overload, skips injection.
     */
    public boolean injected;
    public boolean disableGetContextFix;

    public BaseViewBindingFragment(String tag, Function1<? super LayoutInflater, ? extends VB> inflate) {
        super(tag, inflate);
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * @return The component managed by this.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check avoids taking the lock once the manager exists,
        // and the inner check stops two threads that both saw null from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }


    @Nullable
    @Override
    public final Context getContext() {
        // Before attach, super returns null, and that null is returned as is unless the flag read
        // in ensureContextWrapper has turned this check off.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Wraps the raw base context; super.getContext is used because this class's own
            // getContext would call back into this method.
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // The component returned by generatedComponent() must implement FragmentInjector, or this cast throws
            // ClassCastException.
            FragmentInjector injector = (FragmentInjector) this.generatedComponent();
            CallTransferStartCallFragment fragment = (CallTransferStartCallFragment) this;
            injector.inject(fragment);
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning keeps the inflater's settings but gives the views it inflates a context wrapper
        // tied to this fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @CallSuper
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // A fragment re-attached to a new activity would still hold a wrapper over the old one; in
        // that case this check throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) this.generatedComponent();
            CallTransferStartCallFragment fragment = (CallTransferStartCallFragment) this;
            injector.inject(fragment);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback that Hilt's fragment factory wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    /**
     * The sheet renders its state in render.
     */
    @Override
    protected final void renderUI(ViewState state) {
        render(state);
    }

    public abstract void render(ViewState state);
}
