/*
 * Holds at most one StatusAdapter in a process-wide slot, which stays null until assigned.
 */
package app.profile

object StatusAdapterHolder {
    var adapter: StatusAdapter? = null
}
