/*
 * Closed set of ViewEffect outcomes; only GoToNextScreen carries a value, the group name.
 */
package app.groups

import app.udf.ViewEffect

sealed class GroupNavigationEvent: ViewEffect {
    data class GoToNextScreen(val groupName: String) : GroupNavigationEvent()
    object Close : GroupNavigationEvent()
    object Continue: GroupNavigationEvent()
}
