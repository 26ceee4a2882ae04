/*
 * Connects a UDF fragment to Hilt. generatedComponent creates the component manager lazily under a
 * lock. getContext and onGetLayoutInflater hand out a Hilt context wrapper that
 * ensureContextWrapper builds once. Both onAttach overloads build that wrapper and, on the first
 * attach only, inject the fragment through RoomFragmentInjector, with the injected flag shared
 * between them. getDefaultViewModelProviderFactory wraps the default ViewModel factory with
 * Hilt's.
 */
package ui.rooms.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.ui.screens.rooms.main.presentation.RoomFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>>
        extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM>
        implements GeneratedComponentManager<Object> {

    public FragmentContextWrapper contextWrapper;

    /**
     * volatile makes a manager written inside the lock visible to threads that read it on the
     * unlocked fast path.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so whichever onAttach overload runs second skips injection.
     */
    public boolean injected = false;
    /**
     * Decides whether getContext still returns the wrapper once the base context is null.
     */
    public boolean hasCompatContext;

    public HiltBaseFragment(String pageName, int screenId) {
        super(pageName, screenId);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test skips the lock once a manager exists, and the
        // inner test stops two threads from each creating one.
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
        // Before attach, the base context is null, so this returns null unless hasCompatContext is
        // set; in that case it returns the wrapper built earlier.
        if (super.getContext() == null && !hasCompatContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        // The wrapper is built only once; later calls reuse it even if the base context has
        // changed.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            hasCompatContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first so that super.getContext is non-null when the wrapper is
        // built.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            RoomFragmentInjector injector = (RoomFragmentInjector) generatedComponent();
            // The injector accepts only RoomFragment, so a subclass of any other type fails here
            // with ClassCastException.
            injector.injectRoomFragment((RoomFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the Hilt wrapper, so views inflated through it see the Hilt
        // context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = contextWrapper;
        // A wrapper kept from an earlier attach must belong to this same activity; a different
        // activity fails checkState.
        Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();

        if (!injected) {
            injected = true;
            RoomFragmentInjector injector = (RoomFragmentInjector) generatedComponent();
            injector.injectRoomFragment((RoomFragment)this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is wrapped around the default one and used for this fragment's
        // ViewModels.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
