/*
 * Prepares the error-report fragment for Hilt injection. The fragment's context is wrapped once in
 * a FragmentContextWrapper, a FragmentComponentManager is created lazily, and the concrete
 * ErrorReportFragment is injected through ErrorReportInjector. Both onAttach overloads wrap the
 * context and inject, and the injected flag limits injection to once; the Activity overload also
 * rejects attaching to a different activity. getContext and the layout inflater hand out the
 * wrapped context, and the ViewModel factory is routed through DefaultViewModelFactories.
 */
package app.errorreport;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;
import app.udf.ViewEffect;
import app.udf.ViewEvent;
import app.udf.ViewState;

import uk.co.prilano.horizon.ui.screens.errorreport.presentation.ErrorReportFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Injection runs once, on the first onAttach, through the component returned by generatedComponent().
 */
public abstract class ErrorReportBaseFragment<VB extends ViewBinding, State extends ViewState, Effect extends ViewEffect, Event extends ViewEvent, VM extends UdfViewModel<State, Event, Effect>> extends BaseUdfFragment<VB, State, Effect, Event, VM> implements GeneratedComponentManager<Object> {
    /**
     * Created from the attached context on first need and kept after detach, so getContext can
     * still return it and a later attach is checked against its activity.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Volatile, so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;

    public ErrorReportBaseFragment(String name, int layoutId) {
        super(name, layoutId);
    }

    @Override
    public final Context getContext() {
        // Once detached, the wrapper is returned only if the last context was flagged by FragmentGetContextFix.isFragmentGetContextFixDisabled.
        // Otherwise the result is null.
        if (super.getContext() == null) {
            if (contextInjected) {
                ensureContextWrapper();
                return contextWrapper;
            } else {
                return null;
            }
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unsynchronized check skips componentLock once the manager
        // exists, and the second check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // In the shown paths this runs after super.onAttach, when the base context is set.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public boolean contextInjected;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            // The flag is set before injecting. The cast needs this instance to be an
            // ErrorReportFragment, or a ClassCastException is thrown.
            injected = true;
            ((ErrorReportInjector)generatedComponent()).inject((ErrorReportFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment receive the wrapped context rather than the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean bool;
        // A re-attach must use the same activity as the existing wrapper. Otherwise Preconditions.checkState
        // receives false with this message.
        if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
            bool = true;
        } else {
            bool = false;
        }
        Preconditions.checkState(bool, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((ErrorReportInjector)generatedComponent()).inject((ErrorReportFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
