package text.escape;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.k0_2;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import dagger.hilt.android.internal.managers.f_2;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.ui.screens.calloptions.presentation.CallOptionsFragment;

/**
 * Injection casts this to CallOptionsFragment, so any other subclass fails with ClassCastException
 * on attach.
 */
public abstract class CallOptionsHiltFragment<VB extends d2.a_2, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements z8.b_2 {
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean componentInjected;
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public CallOptionsHiltFragment(String tag, int i) {
        super(tag, i);
    }

    /**
     * Double-checked under componentLock; the volatile field lets other threads see the manager
     * once it is created, and it is built only once.
     */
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

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before attach this returns null unless componentInjected is true; afterwards it returns
        // the single shared wrapper.
        if (super.getContext() == null && !this.componentInjected) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    /**
     * Runs its body only while no wrapper exists; later calls reuse the first wrapper and the
     * first componentInjected value.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(context, this);
            this.componentInjected = v8.a_2.a(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Marking injected first keeps the two onAttach paths from injecting twice, and a failed
        // injection is not retried.
        if (!this.injected) {
            this.injected = true;
            ((CallOptionsFragmentInjector) b()).injectCallOptions((CallOptionsFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each inflater request builds a fresh wrapper around the inflater, so inflated views see
        // this fragment.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager$FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
        // The condition holds when no wrapper exists yet or f_2.c of the wrapper equals this
        // activity; the message covers re-attaching elsewhere.
        x3.b_2.c(viewComponentManager$FragmentContextWrapper == null || f_2.c(viewComponentManager$FragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((CallOptionsFragmentInjector) b()).injectCallOptions((CallOptionsFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final k0_2.b_2 getDefaultViewModelProviderFactory() {
        return x8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
}
