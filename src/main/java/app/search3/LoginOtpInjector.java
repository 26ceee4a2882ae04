/*
 * Contract cast from the generated component to inject a LoginOtpFragment's dependencies.
 */
package app.search3;

import uk.co.prilano.horizon.ui.screens.login.presentation.LoginOtpFragment;

public interface LoginOtpInjector
{
   public void inject(LoginOtpFragment fragment);
}
