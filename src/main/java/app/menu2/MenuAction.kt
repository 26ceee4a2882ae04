/*
 * Closed set of one-off menu effects. Each is a data-free singleton, so handlers compare by
 * identity and a when over them needs no else branch.
 */
package app.menu2

import app.udf.ViewEffect

sealed class MenuAction : ViewEffect {
    object ShowBritetroWarning : MenuAction()
    object OpenHelpCentre : MenuAction()
    object OpenDebug : MenuAction()
    object OpenFavorites : MenuAction()
    object OpenAbout : MenuAction()
    object OpenErrorReport : MenuAction()
    object OpenSettings : MenuAction()
    object OpenRoom : MenuAction()
    object OpenToggles : MenuAction()
}
