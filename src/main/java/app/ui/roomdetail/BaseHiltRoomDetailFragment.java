/*
 * Hilt base for the room detail UDF fragment. It creates a FragmentComponentManager on first use,
 * wraps the host context in a FragmentContextWrapper, and injects itself through
 * RoomDetailFragmentInjector exactly once when attached. The wrapped context is what getContext
 * returns and what inflated views receive, and ViewModels come from Hilt's fragment factory. The
 * cast to RoomDetailFragment makes attaching any other subclass throw ClassCastException.
 */
package app.ui.roomdetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import uk.co.prilano.horizon.ui.screens.rooms.detail.presentation.RoomDetailFragment;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseHiltRoomDetailFragment<
        VB extends ViewBinding,
        ViewState extends app.udf.ViewState,
        ViewEffect extends app.udf.ViewEffect,
        ViewEvent extends app.udf.ViewEvent,
        VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>>
        extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM>
        implements GeneratedComponentManager<Object> {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Read from FragmentGetContextFix after the wrapper exists; when true, getContext still
     * returns the wrapper once the base context is gone.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Prevents a second injection when both onAttach overloads run for the same attach.
     */
    public boolean injected = false;

    public BaseHiltRoomDetailFragment(String name, int layoutId) {
        super(name, layoutId);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null while the fragment is unattached and the fix flag has not yet been read as
        // true.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Created only once; the wrapper keeps the first base context for the life of this
            // instance.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((RoomDetailFragmentInjector) generatedComponent())
                    .inject((RoomDetailFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the Hilt wrapper as their context instead of the plain host
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Passes on the first attach because no wrapper exists yet; a re-attach to another
        // activity throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((RoomDetailFragmentInjector) generatedComponent())
                    .inject((RoomDetailFragment) this);
        }
    }
}
