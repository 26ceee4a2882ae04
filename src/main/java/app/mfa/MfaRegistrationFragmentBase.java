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

import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaRegistrationFragment;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for the MFA registration screen. It provides a wrapped context and injects the fragment
 * once, when it first attaches.
 */
public abstract class MfaRegistrationFragmentBase<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect,
		ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<? extends ViewState, ViewEvent, ? extends ViewEffect>>
		extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {

	public ViewComponentManager.FragmentContextWrapper contextWrapper;

	public boolean contextFixDisabled;

	public volatile FragmentComponentManager componentManager;

	public final Object componentLock = new Object();

	public boolean componentInjected = false;

	public MfaRegistrationFragmentBase(String logTag, int layoutId) {
		super(logTag, layoutId);
	}

	@Override
	public final Object generatedComponent() {
		// Testing for null before and after taking the lock ensures one manager is created. The
		// volatile field makes it visible everywhere once set.
		if (this.componentManager == null) {
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = new FragmentComponentManager(this);
				}
			}
		}

		// Only the manager is stored. Its component is asked for on every call.
		return this.componentManager.generatedComponent();
	}

	@Override
	public final Context getContext() {
		// Before attaching there is no context to wrap unless the fix is disabled
		if (super.getContext() == null && !this.contextFixDisabled) {
			return null;
		}
		// Once the flag field is true, the saved wrapper is returned even with a null base
		// context.
		this.initializeContext();
		return this.contextWrapper;
	}

	public final void initializeContext() {
		// Only the first call creates the wrapper and reads the flag. The first context therefore
		// decides both.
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
		// Both onAttach overloads check this, so the fragment is injected exactly once.
		if (!this.componentInjected) {
			this.componentInjected = true;
			((MfaRegistrationFragmentComponent) generatedComponent()).injectMfaRegistrationFragment((MfaRegistrationFragment) this);
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// A new wrapper per call makes inflated views use the fragment's wrapped context.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
		// Passes on the first attach, when no wrapper exists. It fails if the fragment is
		// reattached to a different activity.
		Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		// Placed after the check so the comparison uses the wrapper from the earlier attach.
		this.initializeContext();
		if (!this.componentInjected) {
			this.componentInjected = true;
			((MfaRegistrationFragmentComponent) generatedComponent()).injectMfaRegistrationFragment((MfaRegistrationFragment) this);
		}
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
