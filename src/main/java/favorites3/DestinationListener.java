/*
 * Navigation destination listener shared by the favourites and voicemail details screens, with
 * type choosing which behaviour runs and how the stored fragment is cast. In the favourites case,
 * arriving at either favourites destination sends ErrorDismissedEvent to that screen's view model.
 * In the voicemail case, arriving at the voicemail details destination sends a Pause player event
 * to its view model. Other destinations cause no event.
 */
package favorites3;

import app.contacts.list.ContactListEvent;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import app.state2.PlayerEvent;
import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.screens.favorites.presentation.FavoritesFragment;
import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailDetailsFragment;

import kotlin.jvm.internal.Intrinsics;

import app.udf.BaseUdfFragment;

public final class DestinationListener implements NavController.OnDestinationChangedListener
{
   // 0 selects the favourites screen, any other value the voicemail details screen
   public final int type;
   /**
    * Must be a FavoritesFragment when type is 0 and a VoicemailDetailsFragment otherwise, or the
    * cast below throws ClassCastException.
    */
   public final BaseUdfFragment fragment;

   @Override
   public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments)
   {
      switch(type)
      {
         // Arrow cases never fall through, so only one branch runs per change.
         case 0 ->
         {
            FavoritesFragment favoritesFragment = (FavoritesFragment)this.fragment;
            FavoritesFragment.Companion companion = FavoritesFragment.Companion;
            // These checks throw if the fragment, controller or destination is null.
            Intrinsics.checkNotNullParameter(favoritesFragment, "this$0");
            Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
            Intrinsics.checkNotNullParameter(destination, "destination");
            int destinationId = destination.getId();
            // Example: a change to destination_favourites_main dismisses the error, while a change
            // to any other id does nothing.
            if (destinationId == R.id.destination_favourites || destinationId == R.id.destination_favourites_main
            ) {
               favoritesFragment.getViewModel().onEvent(ContactListEvent.ErrorDismissedEvent.INSTANCE);
            }
         }
         default ->
         {
            VoicemailDetailsFragment voicemailDetailsFragment = (VoicemailDetailsFragment) this.fragment;
            VoicemailDetailsFragment.Companion companion = VoicemailDetailsFragment.Companion;
            Intrinsics.checkNotNullParameter(voicemailDetailsFragment, "this$0");
            Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
            Intrinsics.checkNotNullParameter(destination, "destination");
            if(destination.getId() == R.id.destination_voicemail_details)
            {
               voicemailDetailsFragment.getViewModel()
                                       .onEvent(PlayerEvent.Pause.INSTANCE);
            }
         }
      }
   }

   public DestinationListener(BaseUdfFragment fragment, int type)
   {
      this.type = type;
      this.fragment = fragment;
   }
}
