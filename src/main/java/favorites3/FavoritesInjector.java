/*
 * Contract cast from the generated component to inject a FavoritesFragment's dependencies.
 */
package favorites3;

import uk.co.prilano.horizon.ui.screens.favorites.presentation.FavoritesFragment;

public interface FavoritesInjector
{
   public void inject(FavoritesFragment fragment);
}
