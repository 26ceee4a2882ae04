/*
 * Injection target for the report issue fragment, reached by casting the component.
 */
package app.menu.mapping;

import uk.co.prilano.horizon.ui.screens.reportissue.presentation.ReportIssueFragment;

public interface ReportIssueFragmentInjector {
    void inject(ReportIssueFragment reportIssueFragment);
}
