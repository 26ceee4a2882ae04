/*
 * Hilt base for the login screen, layered on BaseUdfFragment with its binding, state, effect,
 * event and view model types passed through unchanged. Attaching wraps the host context once,
 * creates the component manager on first use and injects the concrete LoginFragment through
 * LoginInjector. Both onAttach overloads share the injected flag, and the contextWrapper and
 * contextWrapperReady pair decides what getContext returns. The default view model factory and the
 * layout inflater are both routed through Hilt.
 */
package app.search3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import uk.co.prilano.horizon.ui.screens.login.presentation.LoginFragment;

import app.udf.BaseUdfFragment;
import app.udf.UdfViewModel;
import app.udf.ViewEffect;
import app.udf.ViewEvent;
import app.udf.ViewState;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltLoginFragment<VB extends ViewBinding, UiState extends ViewState, UiEffect extends ViewEffect
      , UiEvent extends ViewEvent, VM extends UdfViewModel<? extends UiState, UiEvent, ? extends UiEffect>>
      extends BaseUdfFragment<VB, UiState, UiEffect, UiEvent, VM> implements GeneratedComponentManager<Object>
{
   /**
    * Hilt wrapper around the host context, created lazily and then reused.
    */
   public FragmentContextWrapper contextWrapper;
   public boolean contextWrapperReady;

   /**
    * Volatile so that the double-checked creation in generatedComponent() publishes a fully built manager to other
    * threads.
    */
   public volatile FragmentComponentManager componentManager;

   /**
    * Monitor used only while the component manager is being created.
    */
   public final Object componentLock = new Object();

   public boolean injected = false;

   public HiltLoginFragment(String s, int i)
   {
      super(s, i);
   }

   @Override
   public final Object generatedComponent()
   {
      if(componentManager == null)
      {
         synchronized(componentLock)
         {
            if(componentManager == null)
            {
               componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return componentManager.generatedComponent();
   }

   @Override
   public final Context getContext()
   {
      // Before any host is attached there is nothing to wrap, so null is returned unless the fix
      // is disabled and a wrapper was already built.
      if(super.getContext() == null && !contextWrapperReady)
      {
         return null;
      }
      initContext();
      return contextWrapper;
   }

   public final void initContext()
   {
      // Runs its body once: later calls keep the first wrapper even if the host context has
      // changed.
      if(contextWrapper == null)
      {
         Context context = super.getContext();
         contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
         contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final void onAttach(Context context)
   {
      // The base class forwards to onAttach(Activity) for activity hosts, which sets injected;
      // this path then only ensures the wrapper exists.
      super.onAttach(context);
      initContext();
      if(!injected)
      {
         injected = true;
         LoginInjector injector = (LoginInjector) generatedComponent();
         // Throws ClassCastException unless this instance is a LoginFragment.
         LoginFragment fragment = (LoginFragment) this;
         injector.inject(fragment);
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle)
   {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The clone carries a Hilt context so views inflated from it resolve dependencies from this
      // fragment's component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final void onAttach(Activity activity)
   {
      super.onAttach(activity);
      FragmentContextWrapper contextWrapper = this.contextWrapper;
      // A wrapper from an earlier attach must point at the same activity; on the first attach
      // there is no wrapper and the check passes.
      boolean sameContext = contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity;
      Preconditions.checkState(sameContext,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initContext();
      if(!injected)
      {
         injected = true;
         LoginInjector injector = (LoginInjector) generatedComponent();
         LoginFragment fragment = (LoginFragment) this;
         injector.inject(fragment);
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
   {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
