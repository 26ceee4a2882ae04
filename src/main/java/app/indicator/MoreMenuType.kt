/*
 * Lists the nine menu entries reported to the adapter's selection callback.
 */
package app.indicator

enum class MoreMenuType {
    SETTINGS, FAVORITES, TOGGLES, DEBUG, LOGOUT, ABOUT, HELP, SEND_LOGS, ROOMS
}
