package favorites3;

import app.contacts.list.ContactListEvent;
import config.k_2;
import config.t_2;
import app.state2.PlayerEvent;
import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.screens.favorites.presentation.FavoritesFragment;
import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailDetailsFragment;

import w.g_2;

import app.udf.BaseUdfFragment;

/**
 * Navigation listener shared by two fragments. The type decides which cast runs, so a fragment of
 * the other kind throws ClassCastException.
 */
public final class DestinationListener implements k_2.b_2
{
   // 0 selects the favourites screen, any other value the voicemail details screen
   public final int type;
   public final BaseUdfFragment fragment;

   @Override
   public final void a(k_2 controller, t_2 destination)
   {
      switch(type)
      {
         // Arrow cases never fall through, so exactly one branch runs per call.
         case 0 ->
         {
            FavoritesFragment favoritesFragment = (FavoritesFragment)this.fragment;
            FavoritesFragment.Companion companion = FavoritesFragment.Companion;
            g_2.f(favoritesFragment, "this$0");
            g_2.f(controller, "<anonymous parameter 0>");
            g_2.f(destination, "destination");
            int destinationId = destination.s;
            // Reaching either favourites destination dismisses any error being shown.
            if (destinationId == R.id.destination_favourites || destinationId == R.id.destination_favourites_main
            ) {
               favoritesFragment.getViewModel().onEvent(ContactListEvent.ErrorDismissedEvent.INSTANCE);
            }
         }
         default ->
         {
            VoicemailDetailsFragment voicemailDetailsFragment = (VoicemailDetailsFragment) this.fragment;
            VoicemailDetailsFragment.Companion companion = VoicemailDetailsFragment.Companion;
            g_2.f(voicemailDetailsFragment, "this$0");
            g_2.f(controller, "<anonymous parameter 0>");
            g_2.f(destination, "destination");
            // Playback is paused only when the destination is the voicemail details screen itself.
            if(destination.s == R.id.destination_voicemail_details)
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
