/*
 * Hilt wiring for the room members screen: the constructor picks the fragment_room_members layout,
 * and each attach wraps the host context, lazily builds a FragmentComponentManager and injects the
 * concrete RoomMembersFragment. Either onAttach overload runs initContext, then
 * generatedComponent, then the cast to RoomMembersInjector. The shared injected flag limits
 * injection to one run per instance. getContext and onGetLayoutInflater hand out Hilt-wrapped
 * contexts so lookups and inflated views see this fragment's component.
 */
package app.roommembers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import uk.co.prilano.horizon.R;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class RoomMembersBaseFragment extends Fragment implements GeneratedComponentManager<Object>
{
   /**
    * Built once by initContext from the host context; stays null until the first attach or a
    * getContext call made while a host exists.
    */
   public FragmentContextWrapper contextWrapper;

   /**
    * True when FragmentGetContextFix is disabled; getContext then keeps returning the wrapper
    * after the host context is gone.
    */
   public boolean contextWrapperReady;

   /**
    * Volatile so that the double-checked creation in generatedComponent() publishes a fully built manager to other
    * threads.
    */
   public volatile FragmentComponentManager componentManager;

   public final Object componentLock = new Object();

   /**
    * Set before injection runs so a nested or repeated attach never injects twice.
    */
   public boolean injected = false;

   public RoomMembersBaseFragment()
   {
      super(R.layout.fragment_room_members);
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked creation: the outer read skips the lock once the manager exists, and the
      // inner read stops two threads from each building one.
      if (componentManager == null)
      {
         synchronized(componentLock)
         {
            if (componentManager == null)
            {
               componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return componentManager.generatedComponent();
   }

   public final void initContext()
   {
      if(contextWrapper == null)
      {
         Context context = super.getContext();
         contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
         contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Context getContext()
   {
      // With no host and the fix enabled this returns null, as Fragment.getContext does; otherwise
      // the wrapper is built if needed and returned.
      if(super.getContext() == null && !contextWrapperReady)
      {
         return null;
      }
      initContext();
      return contextWrapper;
   }

   @Override
   public final void onAttach(Context context)
   {
      // On AndroidX this super call also dispatches onAttach(Activity) when the host is an
      // activity, so injection usually happens there first and the check below is skipped.
      super.onAttach(context);
      initContext();
      if(!injected)
      {
         injected = true;
         RoomMembersInjector injector = (RoomMembersInjector) generatedComponent();
         // the cast only checks the concrete fragment type
         RoomMembersFragment fragment = (RoomMembersFragment) this;
         injector.injectRoomMembersFragment(fragment);
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle)
   {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final void onAttach(Activity activity)
   {
      super.onAttach(activity);
      FragmentContextWrapper contextWrapper = this.contextWrapper;
      // The first attach passes because no wrapper exists yet; a later attach must come from the
      // activity the existing wrapper points at.
      Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity
            , "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initContext();
      if(!injected)
      {
         injected = true;
         RoomMembersInjector injector = (RoomMembersInjector) generatedComponent();
         // the cast only checks the concrete fragment type
         RoomMembersFragment fragment = (RoomMembersFragment) this;
         injector.injectRoomMembersFragment(fragment);
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
   {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
