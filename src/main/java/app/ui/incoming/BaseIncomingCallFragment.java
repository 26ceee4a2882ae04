package app.ui.incoming;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

import uk.co.prilano.horizon.ui.screens.callincoming.main.presentation.IncomingCallFragment;

import app.udf.UdfDialogFragment;
import app.udf.UdfViewModel;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * @param <VB>         The view binding of the fragment's contents.
 * @param <ViewState>  The UI state.
 * @param <ViewEffect> The effect type of the view model.
 * @param <ViewEvent>  The event type of the view model.
 * @param <VM>         The view model that serves the UI.
 */
public abstract class BaseIncomingCallFragment<
        VB extends ViewBinding,
        ViewState extends app.udf.ViewState,
        ViewEffect extends app.udf.ViewEffect,
        ViewEvent extends app.udf.ViewEvent,
        VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>
    > extends UdfDialogFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {

    /**
     * Volatile is required by the double-checked locking in generatedComponent(). Without it, another thread
     * could see a non-null but partly built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean hasManagedContext;
    /**
     * Both onAttach overloads can run, so this flag keeps injection to a single call.
     */
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public BaseIncomingCallFragment(
        final String javaClass,
        final int navComponent
    ) {
        super(javaClass, navComponent);
    }

    @Override
    public final Object generatedComponent() {
        // Lazily creates the component manager with double-checked locking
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
        // Returns null only when there is no base context and the context fix is off. Otherwise
        // the wrapper is created on first use and returned, even with a null base context.
        if (super.getContext() == null && !hasManagedContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    public final void initContext() {
        // The wrapper is built once, and hasManagedContext is read from the same base context at
        // that moment.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasManagedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (! injected) {
            injected = true;
            // generatedComponent() must yield a component that implements IncomingCallInjector, and this must be
            // an IncomingCallFragment. Otherwise either cast throws ClassCastException.
            IncomingCallInjector injector = ((IncomingCallInjector) generatedComponent());
            injector.injectFragment(
                (IncomingCallFragment) this
            );
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the fragment-scoped wrapper instead of the bare inflater context.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching again to a different activity fails here, before the context is reused.
        Preconditions.checkState(
            this.contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!injected) {
            injected = true;
            IncomingCallInjector injector = ((IncomingCallInjector) generatedComponent());
            injector.injectFragment(
                (IncomingCallFragment) this
            );
        }
    }

    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
