/*
 * Injection entry point; the base fragment casts its generated component to this type on attach.
 */
package app.errorreport;

import uk.co.prilano.horizon.ui.screens.errorreport.presentation.ErrorReportFragment;

public interface ErrorReportInjector {
    void inject(ErrorReportFragment errorReportFragment);
}
