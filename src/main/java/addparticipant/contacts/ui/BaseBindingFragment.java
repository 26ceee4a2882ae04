/*
 * Base fragment for the add-participant contacts screen that connects the UDF fragment base to
 * Dagger Hilt injection. It creates a component manager lazily and wraps the host context, so
 * getContext and the layout inflater both hand out the Hilt-aware wrapper. The fragment is
 * injected through FragmentInjector on the first onAttach call. Both onAttach overloads share the
 * injectionDone flag, so whichever runs first does the injection. The default ViewModel factory is
 * wrapped so that Hilt can supply ViewModels.
 */
package addparticipant.contacts.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import uk.co.prilano.horizon.R;

public abstract class BaseBindingFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager {
    /**
     * Wrapper around the host context, created by ensureContextWrapper when first needed and
     * reused after that.
     */
    public ViewComponentManager.FragmentContextWrapper wrapperContext;
    /**
     * Set from the get-context fix flag when the wrapper is built; while true, getContext keeps
     * returning the wrapper even after the base context becomes null.
     */
    public boolean injected;
    /**
     * Volatile so that a manager published under the lock in generatedComponent is fully visible
     * to threads that read it without locking.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injectionDone = false;

    public BaseBindingFragment() {
        super("AddParticipantContacts", R.layout.fragment_add_participant_contacts);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two racing threads from each creating a manager.
        if (componentManager == null) {
            synchronized (this.lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, the base context is null and injected is still false, so this returns
        // null instead of building a wrapper around nothing.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        ensureContextWrapper();
        return this.wrapperContext;
    }

    public final void ensureContextWrapper() {
        if (wrapperContext == null) {
            Context context = super.getContext();
            wrapperContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // The flag is set before injecting, so the other onAttach overload, or a repeat call, does
        // not inject a second time.
        if (!injectionDone) {
            injectionDone = true;
            ((FragmentInjector) generatedComponent()).inject((AddParticipantContactsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with the wrapper context so that views inflated by this fragment
        // can reach the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.wrapperContext;
        // If a wrapper already exists, it must belong to this same activity; reattaching to a
        // different activity throws IllegalStateException.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injectionDone) {
            injectionDone = true;
            ((FragmentInjector) generatedComponent()).inject((AddParticipantContactsFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
