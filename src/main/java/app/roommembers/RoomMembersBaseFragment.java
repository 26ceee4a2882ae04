package app.roommembers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import uk.co.prilano.horizon.R;

/**
 * Base for RoomMembersFragment. Any other subclass fails the cast in onAttach.
 */
public abstract class RoomMembersBaseFragment extends Fragment implements z8.b_2
{
   public ViewComponentManager$FragmentContextWrapper contextWrapper;

   public boolean contextWrapperReady;

   /**
    * Volatile so that the double-checked creation in b() publishes a fully built manager to other
    * threads.
    */
   public volatile dagger.hilt.android.internal.managers.f_2 componentManager;

   public final Object componentLock = new Object();

   public boolean injected = false;

   public RoomMembersBaseFragment()
   {
      // The content layout is fixed to fragment_room_members for every subclass.
      super(R.layout.fragment_room_members);
   }

   @Override
   public final Object b() {
      // The lock is taken only while the manager is still null. The second check prevents two
      // managers being created.
      if (componentManager == null)
      {
         synchronized(componentLock)
         {
            if (componentManager == null)
            {
               componentManager = new dagger.hilt.android.internal.managers.f_2(this);
            }
         }
      }
      return componentManager.b();
   }

   public final void initContext()
   {
      // The wrapper is built once and never replaced, even on a later attach.
      if(contextWrapper == null)
      {
         Context context = super.getContext();
         contextWrapper = new ViewComponentManager$FragmentContextWrapper(context, this);
         contextWrapperReady = v8.a_2.a(super.getContext());
      }
   }

   @Override
   public final Context getContext()
   {
      // Before attach this returns null, unless the wrapper was marked ready. In that case the
      // existing wrapper is returned.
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
      super.onAttach(context);
      initContext();
      // The flag keeps injection to a single run, even if both onAttach overloads are called.
      if(!injected)
      {
         injected = true;
         RoomMembersInjector injector = (RoomMembersInjector) get();
         // the cast only checks the concrete fragment type
         RoomMembersFragment fragment = (RoomMembersFragment) this;
         injector.injectRoomMembersFragment(fragment);
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle)
   {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Each call wraps a fresh clone, so inflated views get the fragment-bound wrapper as their
      // context.
      return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
   }

   @Override
   public final void onAttach(Activity activity)
   {
      super.onAttach(activity);
      ViewComponentManager$FragmentContextWrapper contextWrapper = this.contextWrapper;
      // Any existing wrapper must be based on this same activity. A retained fragment reattached
      // elsewhere would keep the old one.
      x3.b_2.c(contextWrapper == null || dagger.hilt.android.internal.managers.f_2.c(contextWrapper) == activity
            , "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initContext();
      if(!injected)
      {
         injected = true;
         RoomMembersInjector injector = (RoomMembersInjector) b();
         // the cast only checks the concrete fragment type
         RoomMembersFragment fragment = (RoomMembersFragment) this;
         injector.injectRoomMembersFragment(fragment);
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
   {
      return x8.a_2.b(this, super.getDefaultViewModelProviderFactory());
   }
}
