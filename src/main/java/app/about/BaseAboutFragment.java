/*
 * Adds component-based dependency injection to an About-screen fragment. A lazily built
 * FragmentComponentManager supplies the component, and either onAttach overload casts it to
 * AboutInjector and injects this fragment once. getContext and onGetLayoutInflater hand out a
 * wrapper context tied to that component, and view model creation goes through a component-aware
 * factory.
 */
package app.about;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.ui.screens.about.presentation.AboutFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseAboutFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect,
                                        ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>>
        extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unsynchronized first null check in generatedComponent sees a manager fully
     * built by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Set before injecting, so injectFragment is called only once even when both onAttach
     * overloads run.
     */
    public boolean injected = false;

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

    public FragmentContextWrapper contextWrapper;
    /**
     * Set from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
     * returning the wrapper after the base context becomes null.
     */
    public boolean usesBaseContext;

    public BaseAboutFragment(String s, int i) {
        super(s, i);
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !usesBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // Requires the generated component to implement AboutInjector and this object to be an
            // AboutFragment, or the casts throw ClassCastException.
            AboutInjector injector = (AboutInjector) generatedComponent();
            AboutFragment fragment = (AboutFragment) this;
            injector.injectFragment(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with the wrapper context, so views inflated for this fragment
        // resolve against its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A repeat attach passes only for the activity the wrapper was built for; re-attaching a
        // retained fragment elsewhere fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            AboutInjector injector = (AboutInjector) generatedComponent();
            AboutFragment fragment = (AboutFragment) this;
            injector.injectFragment(fragment);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so injected view models come from the component, with the
        // original factory as fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
