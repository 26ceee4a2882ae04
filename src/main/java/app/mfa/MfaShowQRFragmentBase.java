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

import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaShowQRFragment;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for the MFA show QR screen. It gives out a wrapped context and injects the fragment once,
 * on its first attach.
 */
public abstract class MfaShowQRFragmentBase<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect,
		ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<? extends ViewState, ViewEvent, ? extends ViewEffect>>
		extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {

	public ViewComponentManager.FragmentContextWrapper contextWrapper;

	public boolean contextFixDisabled;

	public volatile FragmentComponentManager componentManager;

	public final Object componentLock = new Object();

	public boolean componentInjected = false;

	public MfaShowQRFragmentBase(String logTag, int layoutId) {
		super(logTag, layoutId);
	}

	@Override
	public final Object generatedComponent() {
		// The second null check inside the lock stops two threads from each building a manager.
		// The volatile field publishes the result.
		if (this.componentManager == null) {
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = new FragmentComponentManager(this);
				}
			}
		}

		// The manager is reused, but its component is fetched on every call.
		return this.componentManager.generatedComponent();
	}

	@Override
	public final Context getContext() {
		// Before attaching there is no context to wrap unless the fix is disabled
		if (super.getContext() == null && !this.contextFixDisabled) {
			return null;
		}
		// With the flag field true, the kept wrapper is returned even after the base context is
		// null.
		this.initializeContext();
		return this.contextWrapper;
	}

	public final void initializeContext() {
		// Wrapper and flag come from the first context only. Later calls are no-ops.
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
		// Checked by both onAttach overloads so the injection runs a single time.
		if (!this.componentInjected) {
			this.componentInjected = true;
			((MfaShowQRFragmentComponent) generatedComponent()).injectMfaShowQRFragment((MfaShowQRFragment) this);
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// A new wrapper per call gives inflated views the fragment's wrapped context.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
		// A first attach passes because the wrapper is unset. Attaching again to another activity
		// fails.
		Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		// Comes after the check so the earlier wrapper is what gets compared.
		this.initializeContext();
		if (!this.componentInjected) {
			this.componentInjected = true;
			((MfaShowQRFragmentComponent) generatedComponent()).injectMfaShowQRFragment((MfaShowQRFragment) this);
		}
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
