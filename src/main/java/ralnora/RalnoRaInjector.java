/*
 * Cast target for the component; injectRalnoRaFragment runs once on attach.
 */
package ralnora;

import uk.co.prilano.horizon.ui.screens.ralnora.presentation.RalnoRaFragment;

public interface RalnoRaInjector {
    void injectRalnoRaFragment(RalnoRaFragment fragment);
}
