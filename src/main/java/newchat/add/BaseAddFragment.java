package newchat.add;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

import uk.co.prilano.horizon.ui.screens.newchat.add.presentation.AddFragment;

import app.fragment.flags.FragmentContextFix;
import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;
import app.udf.ViewEffect;
import app.udf.ViewEvent;
import app.udf.ViewState;

/**
 * Attach-once injection like the info screen. Attaching throws ClassCastException unless the
 * instance is an AddFragment, because of the cast passed to inject.
 */
@SuppressWarnings("all")
public abstract class BaseAddFragment<VB extends d2.a_2, State extends ViewState, Effect extends ViewEffect, Event extends ViewEvent, VM extends UdfViewModel<State, Event, Effect>> extends BaseUdfFragment<VB, State, Effect, Event, VM> implements z8.b_2 {
    /**
     * Volatile for the double-checked creation in b().
     */
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean isCustomContext;
    public boolean injected = false;

    public BaseAddFragment(String screenName, int layoutId) {
        super(screenName, layoutId);
    }

    // A fragment already wrapped for one activity must not be attached to another.
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked before initContextWrapper, so it compares against the wrapper from an earlier
        // attach, if any.
        x3.b_2.c(this.contextWrapper == null || f_2.c(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Set before injecting and shared with the other onAttach overload, so a second attach
        // never injects again.
        if (!this.injected) {
            this.injected = true;
            ((AddFragmentComponent) b()).inject((AddFragment) this);
        }
    }

    @Override
    public final Object b() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new f_2(this);
                }
            }
        }
        return this.componentManager.b();
    }

    public final Context getContext() {
        // Returns null only when detached and the context fix was off when the wrapper was built.
        if (super.getContext() == null && !this.isCustomContext) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return x8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // A fresh wrapper per call, around the inflater itself rather than the stored
        // contextWrapper.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public final void initContextWrapper() {
        // Created once; isCustomContext is read from the flag only at this point.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.isCustomContext = FragmentContextFix.isFragmentContextFixEnabled(super.getContext());
        }
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((AddFragmentComponent) b()).inject((AddFragment) this);
        }
    }
}
