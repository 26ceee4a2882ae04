/*
 * Gives the ongoing call dialog fragment Hilt injection. The first onAttach wraps the context,
 * builds the fragment component lazily and injects the screen once. After that, getContext, layout
 * inflation and view model creation all go through that component's wrappers and factory.
 * renderUI, handleEffects and releaseViews are sealed here and forward to the abstract hooks the
 * screen implements.
 */
package evnevio.effects;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.udf.UdfDialogFragment;
import app.udf.UdfViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment;

/**
 * Hilt base of the ongoing call screen: a dialog fragment for a [UdfViewModel] that injects the
 * screen through {@link OngoingCallInjector} when it attaches. The screen names its parts
 * setupViews, renderState, handleEffect and onViewsDestroyed.
 *
 * @param <ViewState>  The UI state.
 * @param <ViewEffect> The effect type of the view model.
 * @param <ViewEvent>  The event type of the view model.
 */
public abstract class BaseFragment<
        ViewState extends app.udf.ViewState,
        ViewEffect extends app.udf.ViewEffect,
        ViewEvent extends app.udf.ViewEvent
    > extends UdfDialogFragment<ViewBinding, ViewState, ViewEffect, ViewEvent, UdfViewModel<ViewState, ViewEvent, ViewEffect>> implements GeneratedComponentManager<Object> {

    /**
     * Created on first use by generatedComponent under componentLock; volatile lets the unlocked
     * null check see a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean hasManagedContext;
    /**
     * Both onAttach overloads can run, so this flag keeps injection to a single call.
     */
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public BaseFragment(final String name, final int contentLayoutId) {
        super(name, contentLayoutId);
    }

    protected abstract void renderState(ViewState state);

    protected abstract void handleEffect(ViewEffect effect);

    /**
     * Called when the view is destroyed; the screen releases its view references here.
     */
    protected abstract void onViewsDestroyed();

    /**
     * Final, so subclasses implement only the abstract hooks; each call forwards its argument
     * unchanged.
     */
    @Override
    protected final void renderUI(ViewState state) {
        renderState(state);
    }

    @Override
    protected final void handleEffects(ViewEffect effect) {
        handleEffect(effect);
    }

    @Override
    protected final void releaseViews() {
        onViewsDestroyed();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the outer check skips the lock once the manager is set, and the inner
        // one stops two racing threads from each creating a manager.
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
        // Before attach, super.getContext is null and null is returned; after detach, the wrapper
        // is still returned only when initContext set hasManagedContext.
        if (super.getContext() == null && !hasManagedContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    public final void initContext() {
        if (contextWrapper == null) {
            // Runs once per instance: later calls keep the first wrapper and the flag read with
            // it.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasManagedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach with a different activity fails with IllegalStateException, since the
        // stored wrapper stays tied to the first activity.
        Preconditions.checkState(
            this.contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    private void inject() {
        // The flag is set before injecting. The casts need this instance to be an
        // OngoingCallFragment and the component to implement OngoingCallInjector, or
        // ClassCastException is thrown.
        if (!injected) {
            injected = true;
            ((OngoingCallInjector) generatedComponent()).inject((OngoingCallFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater get a context wrapped for this fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory creates the view models it knows; super's factory is passed as the
        // fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
