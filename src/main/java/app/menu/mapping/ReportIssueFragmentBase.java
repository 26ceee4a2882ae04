/*
 * Base for the report issue screen, a fragment typed to the menu state and event with its own
 * binding and ViewModel. It adapts the typed renderUI callback to an abstract renderState hook. It
 * also ties the fragment to dependency injection: on attach it wraps the context, obtains a lazily
 * created component, and injects the concrete ReportIssueFragment once. That context wrapper also
 * backs getContext, while the layout inflater is cloned into a separate wrapper.
 */
package app.menu.mapping;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.ui.screens.reportissue.presentation.ReportIssueFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import app.menu.MenuEvent;
import app.menu.MenuState;
import uk.co.prilano.horizon.ui.screens.reportissue.data.ReportIssueViewModel;
import uk.co.prilano.horizon.ui.screens.reportissue.databinding.FragmentReportIssueBinding;

public abstract class ReportIssueFragmentBase extends BaseUdfFragment<FragmentReportIssueBinding, MenuState, app.udf.ViewEffect, MenuEvent, ReportIssueViewModel> implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Read outside the lock in generatedComponent; volatile keeps that read from seeing a
     * half-built manager.
     */
    public volatile FragmentComponentManager componentManager = null;
    public final Object componentLock = new Object();
    /**
     * Guards injection across the two onAttach overloads; nothing here resets it, so a reattached
     * instance is not injected again.
     */
    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public ReportIssueFragmentBase(String str, int i) {
        super(str, i);
    }

    /** The screen draws any state it is given; the menu state is the one it gets. */
    public abstract void renderState(app.udf.ViewState viewState);

    /**
     * Final so subclasses cannot bypass the hook; each MenuState reaching renderUI goes unchanged
     * to renderState.
     */
    @Override
    public final void renderUI(MenuState state) {
        renderState(state);
    }

    // Lazily creates the component manager with double-checked locking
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

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get the component-aware context instead of the
        // plain host one.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * Final here, so subclasses cannot change the order of context setup before injection.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // The flag is set before inject, so a second attach skips injection; the cast fails unless
        // this is a ReportIssueFragment.
        if (!this.injected) {
            this.injected = true;
            ((ReportIssueFragmentInjector) generatedComponent()).inject((ReportIssueFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean isSameActivity = true;
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentContext;
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            isSameActivity = false;
        }
        // Throws if a wrapper from an earlier attach points at a different activity than the one
        // now attaching.
        Preconditions.checkState(isSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((ReportIssueFragmentInjector) generatedComponent()).inject((ReportIssueFragment) this);
        }
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            // Runs only while no wrapper exists; once built, the wrapper is kept for the life of
            // the instance.
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null when detached unless the context fix is disabled, in which case the wrapper
        // is returned or created.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
}
