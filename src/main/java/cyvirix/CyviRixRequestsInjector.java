/*
 * Cast target for the component; inject runs once on attach.
 */
package cyvirix;

import uk.co.prilano.horizon.ui.screens.rooms.bulk.presentation.CyviRixRequestsFragment;

public interface CyviRixRequestsInjector {
    void inject(CyviRixRequestsFragment fragment);
}
