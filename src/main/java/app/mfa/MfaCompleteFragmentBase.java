/*
 * Base for the MFA completion screen that hooks it into Hilt. The fragment's context is wrapped
 * once in initializeContext, and the component is created lazily under a lock. The concrete
 * MfaCompleteFragment is injected once, from whichever onAttach overload runs first, after the
 * wrapper exists. Inflated views and default ViewModels are also created through the same
 * component manager.
 */
package app.mfa;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;
import dagger.hilt.internal.Preconditions;

import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaCompleteFragment;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class MfaCompleteFragmentBase<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect,
		ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<? extends ViewState, ViewEvent, ? extends ViewEffect>>
		extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {

	public ViewComponentManager.FragmentContextWrapper contextWrapper;

	/**
	 * Taken from the flag when the wrapper is first built. Until then it reads false, so
	 * getContext returns null before attach.
	 */
	public boolean contextFixDisabled;

	public volatile FragmentComponentManager componentManager;

	/**
	 * Lock for the one-time creation of componentManager.
	 */
	public final Object componentLock = new Object();

	public boolean componentInjected = false;

	public MfaCompleteFragmentBase(String logTag, int layoutId) {
		super(logTag, layoutId);
	}

	@Override
	public final Object generatedComponent() {
		// Once the manager exists, this path skips the lock. The second check inside the lock
		// stops racing threads from creating two managers.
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
	public final Context getContext() {
		// Before attaching there is no context to wrap unless the fix is disabled
		if (super.getContext() == null && !this.contextFixDisabled) {
			return null;
		}
		// Each later call returns the first wrapper. If the fix is disabled, this includes calls
		// made after detach.
		this.initializeContext();
		return this.contextWrapper;
	}

	public final void initializeContext() {
		if (this.contextWrapper == null) {
			Context base = super.getContext();
			this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(base, this);
			this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		this.initializeContext();
		if (!this.componentInjected) {
			// Setting the flag first means a repeated attach never injects twice. The cast
			// requires this instance to be an MfaCompleteFragment.
			this.componentInjected = true;
			((MfaCompleteFragmentComponent) generatedComponent()).injectMfaCompleteFragment((MfaCompleteFragment) this);
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated with this clone get a context wrapper tied to the fragment, so they can
		// reach its component.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
		// Fails when a retained fragment is re-attached to a different activity. The first attach
		// passes because no wrapper exists yet.
		Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		this.initializeContext();
		if (!this.componentInjected) {
			this.componentInjected = true;
			((MfaCompleteFragmentComponent) generatedComponent()).injectMfaCompleteFragment((MfaCompleteFragment) this);
		}
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
