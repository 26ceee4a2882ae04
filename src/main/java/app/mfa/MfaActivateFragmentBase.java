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

import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaActivateFragment;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for the MFA activate screen. It hands out a wrapped context and injects the fragment once,
 * on its first attach.
 */
public abstract class MfaActivateFragmentBase<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect,
		ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<? extends ViewState, ViewEvent, ? extends ViewEffect>>
		extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {

	public ViewComponentManager.FragmentContextWrapper contextWrapper;

	public boolean contextFixDisabled;

	public volatile FragmentComponentManager componentManager;

	public final Object componentLock = new Object();

	public boolean componentInjected = false;

	public MfaActivateFragmentBase(String logTag, int layoutId) {
		super(logTag, layoutId);
	}

	@Override
	public final Object generatedComponent() {
		// Checked both outside and inside the lock, so only one manager is ever built. The
		// volatile field lets other threads see it once it is assigned.
		if (this.componentManager == null) {
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = new FragmentComponentManager(this);
				}
			}
		}

		// The manager is cached, but its component is fetched on each call.
		return this.componentManager.generatedComponent();
	}

	@Override
	public final Context getContext() {
		// Before attaching there is no context to wrap unless the fix is disabled
		if (super.getContext() == null && !this.contextFixDisabled) {
			return null;
		}
		// After the flag field turns true, the stored wrapper is returned even when the base
		// context is gone.
		this.initializeContext();
		return this.contextWrapper;
	}

	public final void initializeContext() {
		// Only the first call builds the wrapper and reads the flag. Later calls change nothing.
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
		// Shared by both onAttach overloads, so injection happens once per fragment.
		if (!this.componentInjected) {
			this.componentInjected = true;
			((MfaActivateFragmentComponent) generatedComponent()).injectMfaActivateFragment((MfaActivateFragment) this);
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// A fresh wrapper is created per call, so inflated views get the fragment's wrapped
		// context.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
		// A first attach passes since the wrapper is still null. Attaching again to another
		// activity fails.
		Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		// This must follow the check, or the check would compare against the new activity.
		this.initializeContext();
		if (!this.componentInjected) {
			this.componentInjected = true;
			((MfaActivateFragmentComponent) generatedComponent()).injectMfaActivateFragment((MfaActivateFragment) this);
		}
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
