/*
 * Contract cast from the generated component to inject a LoginFragment's dependencies.
 */
package app.search3;

import uk.co.prilano.horizon.ui.screens.login.presentation.LoginFragment;

public interface LoginInjector
{
   public void inject(LoginFragment fragment);
}
