package app.errorreport;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.k0_2;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;
import app.udf.ViewEffect;
import app.udf.ViewEvent;
import app.udf.ViewState;

import uk.co.prilano.horizon.ui.screens.errorreport.presentation.ErrorReportFragment;

/**
 * Injection runs once, on the first onAttach, through the component returned by b().
 */
public abstract class ErrorReportBaseFragment<VB extends d2.a_2, State extends ViewState, Effect extends ViewEffect, Event extends ViewEvent, VM extends UdfViewModel<State, Event, Effect>> extends BaseUdfFragment<VB, State, Effect, Event, VM> implements z8.b_2 {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean injected = false;
    public final Object componentLock = new Object();
    public volatile f_2 componentManager;

    public ErrorReportBaseFragment(String name, int layoutId) {
        super(name, layoutId);
    }

    @Override
    public final Context getContext() {
        // Once detached, the wrapper is returned only if the last context was flagged by v8.a_2.a.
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
    public final Object b() {
        // Double-checked locking. The volatile field makes sure other threads see the manager only
        // fully constructed.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }
        return componentManager.b();
    }

    public final void ensureContextWrapper() {
        // Built once, so later attaches keep the first context. onAttach(Activity) checks this.
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            contextInjected = v8.a_2.a(super.getContext());
        }
    }

    public boolean contextInjected;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Both onAttach overloads can run, and the flag stops a second injection.
        if (!injected) {
            injected = true;
            ((ErrorReportInjector)b()).inject((ErrorReportFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated with this inflater get the wrapper as their context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean bool;
        // A re-attach must use the same activity as the existing wrapper. Otherwise x3.b_2.c
        // receives false with this message.
        if (contextWrapper == null || f_2.c(contextWrapper) == activity) {
            bool = true;
        } else {
            bool = false;
        }
        x3.b_2.c(bool, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((ErrorReportInjector)b()).inject((ErrorReportFragment) this);
        }
    }

    @Override
    public final k0_2.b_2 getDefaultViewModelProviderFactory() {
        return x8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
}
