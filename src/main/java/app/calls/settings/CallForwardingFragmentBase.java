/*
 * Base for the call forwarding screen that wires it into Hilt. It wraps the fragment's context,
 * builds the fragment's component lazily and injects the concrete CallForwardingFragment once.
 * Both onAttach overloads run initializeContext before injecting, so the wrapper exists before
 * injected code can ask for a context, and componentInjected keeps injection to a single run.
 * Layout inflation and the default ViewModel factory are routed through the same component
 * manager.
 */
package app.calls.settings;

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

import uk.co.prilano.horizon.ui.screens.callforwarding.presentation.CallForwardingFragment;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class CallForwardingFragmentBase<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect,
		ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>>
		extends BaseUdfFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {

	public ViewComponentManager.FragmentContextWrapper contextWrapper;

	/**
	 * Copied from the flag only when the wrapper is first built, so it stays false until then.
	 */
	public boolean contextFixDisabled;

	/**
	 * Volatile so that the double-checked creation in generatedComponent hands other threads a
	 * fully built manager.
	 */
	public volatile FragmentComponentManager componentManager;

	public final Object componentLock = new Object();

	public boolean componentInjected = false;

	public CallForwardingFragmentBase(String logTag, int layoutId) {
		super(logTag, layoutId);
	}

	@Override
	public final Object generatedComponent() {
		// The outer check skips the lock once the manager exists. The inner check stops two
		// threads that both saw null from each creating a manager.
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
		// If the fix is disabled and the fragment is detached, this still returns the wrapper
		// built at first attach instead of null.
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
			this.componentInjected = true;
			// Throws ClassCastException unless this instance is a CallForwardingFragment.
			CallForwardingComponent callforwarding = ((CallForwardingComponent) generatedComponent());
			CallForwardingFragment fragment = (CallForwardingFragment) this;
			callforwarding.injectCallForwardingFragment(fragment);
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
		// Passes on the first attach because the wrapper is still null. Fails if a retained
		// fragment is later attached to a different activity.
		Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		this.initializeContext();
		if (!this.componentInjected) {
			this.componentInjected = true;
			CallForwardingComponent callforwarding = ((CallForwardingComponent) generatedComponent());
			CallForwardingFragment fragment = (CallForwardingFragment) this;
			callforwarding.injectCallForwardingFragment(fragment);
		}
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the default factory so that ViewModels for this fragment are created through
		// Hilt's factory.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
