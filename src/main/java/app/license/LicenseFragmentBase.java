/*
 * Base for the license screen that adds Hilt field injection and a Hilt context wrapper on top of
 * BaseUdfFragment. Either onAttach overload first wraps the host context. Then, once per instance,
 * it asks the lazily built fragment component, cast to LicenseFragmentInjector, to inject this
 * fragment cast to LicenseFragment. getContext hands out the wrapper, onGetLayoutInflater clones
 * the inflater into a wrapper, and view model creation is delegated to Hilt's fragment factory.
 */
package app.license;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.R;

public abstract class LicenseFragmentBase<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    /**
     * Set at most once under componentLock; volatile makes that write visible to the unlocked read
     * in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean contextFixDisabled;
    /**
     * Set before injecting, so a repeated onAttach call never injects the same instance twice.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read together with the wrapper and never refreshed, so the flag reflects the first
            // attached context.
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            LicenseFragmentInjector injector = (LicenseFragmentInjector) generatedComponent();
            // Fails with ClassCastException unless the concrete subclass is LicenseFragment.
            LicenseFragment fragment = (LicenseFragment) this;
            injector.injectLicenseFragment(fragment);
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() != null || this.contextFixDisabled) {
            initContextWrapper();
            return this.contextWrapper;
        }
        return null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated with the returned inflater receive a context wrapper tied to this
        // fragment rather than the bare activity context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
        // Reattaching to another activity trips this check, because the retained wrapper would
        // still point at the old one.
        Preconditions.checkState(viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            LicenseFragmentInjector injector = (LicenseFragmentInjector) generatedComponent();
            LicenseFragment fragment = (LicenseFragment) this;
            injector.injectLicenseFragment(fragment);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory creates the view models, with the superclass factory passed in
        // as its fallback delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public LicenseFragmentBase() {
        // Fixes the superclass arguments to the "LicenseScreen" text and the fragment_license
        // layout resource, so subclasses pass nothing.
        super("LicenseScreen", R.layout.fragment_license);
    }
}
