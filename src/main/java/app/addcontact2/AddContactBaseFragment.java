/*
 * Hilt-style base fragment for the add-contact screen. The fragment's context is wrapped lazily in
 * a FragmentContextWrapper, and a FragmentComponentManager is created on first demand. The
 * AddContactFragment subclass is then injected once through AddContactFragmentInjector. Either
 * onAttach overload creates the wrapper and runs injection, and the injected flag keeps injection
 * from running twice. Layout inflation and the default ViewModel factory are routed through Hilt
 * so that views and ViewModels reach the same component.
 */
package app.addcontact2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;
import dagger.hilt.internal.GeneratedComponentManager;
import uk.co.prilano.horizon.ui.screens.addcontact.presentation.AddContactFragment;

public abstract class AddContactBaseFragment<
     VB extends ViewBinding,
     ViewState extends app.udf.ViewState,
     ViewEffect extends app.udf.ViewEffect,
     ViewEvent extends app.udf.ViewEvent,
     VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>
    >

    extends
        BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM>

    implements
        GeneratedComponentManager<Object>
{

    /**
     * Stays null until ensureContextWrapper runs; getContext returns this wrapper rather than the
     * raw host context.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * False until the first ensureContextWrapper call, so before attach getContext returns null
     * whenever the base context is null.
     */
    public boolean disableContextWrapping;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
     * has fully built.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads can run for one attach, and this flag makes inject happen only on
     * the first.
     */
    public boolean injected = false;

    public AddContactBaseFragment(
            String tag_name,
            int layout_id
    ) {
        super(tag_name, layout_id);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only the first caller builds the manager, and later calls skip
        // the lock.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A detached fragment reports no context, unless the flag read from FragmentGetContextFix
        // says to keep returning the wrapper.
        if (super.getContext() == null
                && !disableContextWrapping) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();

            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(
                    context,
                    this
            );

            // The flag is read once, right after the wrapper is created, and is never refreshed
            // afterwards.
            disableContextWrapping = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureContextWrapper();
        // The cast requires the concrete subclass to be AddContactFragment and the component to
        // implement the injector; otherwise a ClassCastException is thrown.
        if (!injected) {
            injected = true;
            ((AddContactFragmentInjector) generatedComponent()).inject((AddContactFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a wrapper context lets views inflated by this fragment resolve
        // the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Re-attaching to a different activity while an old wrapper exists fails this check,
        // because the wrapper keeps the first activity.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );

        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((AddContactFragmentInjector) generatedComponent()).inject((AddContactFragment) this);
        }
    }

    /**
     * Wraps the platform default factory so that Hilt-injected ViewModels can be created by
     * ViewModelProvider.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }
}
