/*
 * Gives the legal notice fragment its Hilt wiring: a component built on first use, a context
 * wrapper handed out by getContext and used for inflation, one injection on attach, and Hilt's
 * view model factory. Attach runs initializeContext, then generatedComponent, then casts the
 * component to LegalNoticeInjector and injects this as a LegalNoticeFragment. The injected flag
 * and contextWrapper are only ever set, never cleared, so a later attach reuses them.
 */
package app.legal2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.R;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class LegalNoticeBaseFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>>
        extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager fully built by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public FragmentContextWrapper contextWrapper;
    public final Object componentLock;
    /**
     * Set before injecting, so whichever attach callback runs second skips injection.
     */
    public boolean injected;
    public boolean parentHasHiltContext;

    public LegalNoticeBaseFragment() {
        // Every subclass shares this screen name and layout; the lock must exist before
        // generatedComponent can be called.
        super("LegalNoticeScreen", R.layout.fragment_legal);

        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while no manager exists, and the inner
        // check stops two racing threads from each building one.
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
        // After detach the base context is null; the wrapper is still returned only when the flag
        // read in initializeContext is true.
        if (super.getContext() == null && !parentHasHiltContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    public final void initializeContext() {
        if (contextWrapper == null) {
            // Built from the host context at the first call; the null check keeps this wrapper for
            // the life of the instance.
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentHasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        if (!injected) {
            injected = true;
            // Fails with ClassCastException unless the component implements LegalNoticeInjector.
            LegalNoticeInjector injector = (LegalNoticeInjector) generatedComponent();
            // Verifies the runtime type before injecting
            LegalNoticeFragment fragment = (LegalNoticeFragment) this;
            injector.injectLegalFragment(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a Hilt wrapper, so views inflated by this fragment resolve the
        // fragment's context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when a wrapper already exists for a different activity; a
        // first attach or reattach to the same activity passes.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper)
                        == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeContext();
        // Same guard as onAttach(Context): whichever attach callback runs first injects, the other
        // sees the flag set.
        if (!injected) {
            injected = true;
            LegalNoticeInjector injector = (LegalNoticeInjector) generatedComponent();
            // Verifies the runtime type before injecting
            LegalNoticeFragment fragment = (LegalNoticeFragment) this;
            injector.injectLegalFragment(fragment);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback inside Hilt's factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
