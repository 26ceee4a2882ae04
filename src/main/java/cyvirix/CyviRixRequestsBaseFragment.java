/*
 * Base bottom sheet that wires Hilt into the room bulk requests screen and routes each rendered
 * state to an overridable render hook. Its view model type is fixed to the plain UdfViewModel over
 * its own state, event and effect types. Either attach callback creates the context wrapper,
 * builds the component on demand and injects at most once per instance; getContext and the layout
 * inflater hand out the Hilt wrapper, and view models come from Hilt's factory.
 */
package cyvirix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.udf.UdfBottomSheetFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.ui.screens.rooms.bulk.presentation.CyviRixRequestsFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import kotlin.jvm.functions.Function1;

/**
 * Bottom sheet base for the room bulk requests screen; attach casts this to
 * CyviRixRequestsFragment.
 */
public abstract class CyviRixRequestsBaseFragment<ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VB extends ViewBinding>
        extends UdfBottomSheetFragment<VB, ViewState, ViewEffect, ViewEvent, UdfViewModel<ViewState, ViewEvent, ViewEffect>> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked check in generatedComponent sees a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public FragmentContextWrapper contextWrapper;
    public final Object componentLock;
    /**
     * Set before the inject call so the other attach callback does not repeat it.
     */
    public boolean injected;
    public boolean parentHasHiltContext;

    public CyviRixRequestsBaseFragment(String name, Function1<? super LayoutInflater, ? extends VB> bindingFactory) {

        super(name, bindingFactory);

        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Lock taken only while no manager exists; the inner recheck prevents two threads from
        // each building one.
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
        // Once detached the base context is null, and null is returned unless the flag recorded in
        // initializeContext is true.
        if (super.getContext() == null && !parentHasHiltContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    public final void initializeContext() {
        if (contextWrapper == null) {
            // Created once from the host context at first call; later calls leave both fields as
            // they are.
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentHasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        if (!injected) {
            // Throws ClassCastException if the component is not a CyviRixRequestsInjector or this
            // is not a CyviRixRequestsFragment.
            injected = true;
            ((CyviRixRequestsInjector) generatedComponent()).inject((CyviRixRequestsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone get a Hilt wrapper around the inflater's context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when an existing wrapper belongs to another activity; a
        // first attach passes since the wrapper is still null.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper)
                        == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeContext();
        if (!injected) {
            injected = true;
            ((CyviRixRequestsInjector) generatedComponent()).inject((CyviRixRequestsFragment) this);
        }
    }

    /** The sheet draws each state through render. */
    @Override
    protected void renderUI(ViewState state) {
        // The state is passed on unchanged.
        render(state);
    }

    /**
     * Empty by default, so a subclass that does not override it draws nothing for any state.
     */
    protected void render(ViewState state) {
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory serves as Hilt's fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
