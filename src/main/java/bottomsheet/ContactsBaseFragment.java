/*
 * Supplies Hilt wiring for the contacts bottom sheet: a component created on demand, a context
 * wrapper returned by getContext and wrapped around the layout inflater, one-time injection, and
 * Hilt's view model factory. Either attach callback wraps the context, builds the component, casts
 * it to ContactsInjector and injects this as a ContactsFragment, guarded by the injected flag. The
 * subclass passes a screen name and a binding inflater straight through to UdfBottomSheetFragment.
 */
package bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.udf.UdfBottomSheetFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.ui.screens.newchat.contacts.presentation.ContactsFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import kotlin.jvm.functions.Function1;

public abstract class ContactsBaseFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>>
        extends UdfBottomSheetFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so generatedComponent's first, unlocked check never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public FragmentContextWrapper contextWrapper;
    public final Object componentLock;
    /**
     * Flipped before injecting, so a second attach callback does not inject again.
     */
    public boolean injected;
    public boolean parentHasHiltContext;

    public ContactsBaseFragment(String name, Function1<? super LayoutInflater, ? extends VB> bindingInflater) {
        super(name, bindingInflater);

        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Only the first call builds the manager; the synchronized recheck keeps racing callers
        // from creating two.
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
        // After detach the base context is null; null is returned unless the flag from
        // initializeContext says the wrapper should outlive attachment.
        if (super.getContext() == null && !parentHasHiltContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    public final void initializeContext() {
        if (contextWrapper == null) {
            // Guarded by the null check, so the wrapper and flag are fixed by the first context
            // seen; a later different host is caught in onAttach(Activity).
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentHasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        if (!injected) {
            // A component that is not a ContactsInjector, or a subclass that is not a
            // ContactsFragment, fails here with ClassCastException.
            injected = true;
            ((ContactsInjector) generatedComponent()).inject((ContactsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a Hilt wrapper, so views inflated for the sheet see this
        // fragment's context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if the wrapper was built for a different activity than the
        // one now attaching.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper)
                        == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeContext();
        if (!injected) {
            injected = true;
            ((ContactsInjector) generatedComponent()).inject((ContactsFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory keeps the superclass factory as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
